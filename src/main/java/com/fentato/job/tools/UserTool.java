/*
 * Reads session facts from preferences: logged in means the stored token is non-empty, and the
 * user type comes back as stored, or empty when absent.
 */
package com.fentato.job.tools;

import android.text.TextUtils;

import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

public class UserTool {

    public static boolean getLoginState() {
        return !TextUtils.isEmpty(SPUtil.get(SPKey.token, ""));
    }

    public static String getUserType() {
        return SPUtil.get(SPKey.userType, "");
    }
}
