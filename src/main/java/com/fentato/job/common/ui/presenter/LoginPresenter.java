/*
 * Static helpers that send login, account-switch, device-registration, scan, version-check and
 * logout requests through the API object from RetrofitFactory and report the outcome to a view
 * passed in by the caller. Most methods copy their arguments into a HashMap, move each entry into
 * a JSONObject, and send it as an application/json RequestBody. hrScan and UpdateVersions instead
 * pass a single plain argument. Every method hands its observable to toSubscribe wrapped in an
 * OnSuccessAndFaultSub around a listener, and that listener routes on the reply's string code: "0"
 * gives data or a fixed text to the view, "-3" goes to onToLogin where it is handled, "1" goes to
 * binding in the two openId logins, and any other code passes the server message to onFaile. The
 * two personal logins also pull an invitation code from the clipboard before building their body.
 */
package com.fentato.job.common.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.common.bean.VersionBean;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.util.T;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so calls share no state and can be made in any order. Each result
 * reaches only the view object given to that particular call.
 */
public class LoginPresenter {

    /**
     * Password login for PerLoginView. The context is used only to reach ClipboardManager for the
     * invitation code. The type argument is sent unchanged as a string.
     */
    public static void login(Context context, String mobile, String Password, String type, final PerLoginView mBaseView) {
        // This stays empty unless the clipboard check below matches, so a request without a copied
        // code still carries an empty invitationCode field.
        String invitationCode = "";
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clip.getPrimaryClip();
        String code = "";
        // A missing clip or a clip with zero items leaves code as the empty string, which then
        // fails both contains checks.
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            // non-text clipboard items have no text
            if (text != null) {
                code = text.toString();
            }
        }
        // Both markers may appear anywhere in the text, and everything after the first colon
        // becomes the code. For "manjobcode:AB12", head is "manjobcode" (10 chars), so
        // substring(11) gives "AB12". For "x:manjobcode", the result is "manjobcode".
        if (code.contains("manjobcode") && code.contains(":")) {
            String head = code.substring(0, code.indexOf(":"));
            invitationCode = code.substring(head.length() + 1, code.length());
        }
        // Only code "0" counts as success and hands the PerUser to onLoginSuccess. Every other
        // code, including "-3", goes to onFaile with the server message. Transport errors arrive
        // separately through onFault.
        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onLoginSuccess(perUserHttpResult.getData());
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // A raw map is used, so the loop below must cast its entries. JSON key order follows
        // HashMap iteration, not the order of the put calls.
        Map map = new HashMap();
        map.put("mobile", mobile);
        map.put("password", Password);
        map.put("type", type);
        map.put("invitationCode", invitationCode);
        JSONObject jsonObject = new JSONObject();
        // Every value put above is a String, which keeps this unchecked cast valid. A non-String
        // value would throw ClassCastException when it is assigned to value.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                // A JSON failure reports the literal "error" and returns before the body is built,
                // so no request is sent.
                mBaseView.onFaile("error");
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().login(body);
        // The outcome reaches mBaseView only through the listener wrapped here. login itself
        // returns nothing to its caller.
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * Login by openId instead of password, with the same clipboard invitation code as login.
     * openId and type are final because the reply handler passes them back to binding.
     */
    public static void quicklogin(Context context, final String openId, final int type, final PerLoginView mBaseView) {
        String invitationCode = "";
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clip.getPrimaryClip();
        String code = "";
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            // non-text clipboard items have no text
            if (text != null) {
                code = text.toString();
            }
        }
        // The parsing is the same as in login: "manjobcode:X9" yields "X9", while text with the
        // marker but no colon leaves the code empty.
        if (code.contains("manjobcode") && code.contains(":")) {
            String head = code.substring(0, code.indexOf(":"));
            invitationCode = code.substring(head.length() + 1, code.length());
        }
        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
                // Code "1" is the extra case here. Instead of failing, the view's binding receives
                // the same openId and type this call sent.
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onLoginSuccess(perUserHttpResult.getData());
                } else if ("1".equals(perUserHttpResult.getCode())) {
                    //绑定消息
                    mBaseView.binding(openId, type);
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map map = new HashMap();
        map.put("openId", openId);
        // The int is turned into text, so 3 becomes "3". This keeps every map value a String for
        // the cast in the loop.
        map.put("type", type + "");
        map.put("invitationCode", invitationCode);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().quicklogin(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * Counterpart of login for HRLoginView. It sends the same mobile, password and type fields but
     * reads no clipboard and sends no invitationCode, so no Context is needed.
     */
    public static void hrLogin(String mobile, String Password, String type, final HRLoginView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<HrUser>> success = new OnSuccessAndFaultListener<HttpResult<HrUser>>() {
            @Override
            public void onSuccess(HttpResult<HrUser> perUserHttpResult) {
                // Only "0" succeeds and delivers the HrUser to onHRLoginSuccess. "-3" is not
                // singled out here and falls through to onFaile with the server message.
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onHRLoginSuccess(perUserHttpResult.getData());
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map map = new HashMap();
        map.put("mobile", mobile);
        map.put("password", Password);
        map.put("type", type);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<HrUser>> observable = RetrofitFactory.getInstance().getHttpApi().hrLogin(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * openId login for HRLoginView. Like quicklogin, it maps code "1" to binding with the openId
     * and type it sent, but its body has only those two fields.
     */
    public static void quickHrLogin(final String openId, final int type, final HRLoginView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<HrUser>> success = new OnSuccessAndFaultListener<HttpResult<HrUser>>() {
            @Override
            public void onSuccess(HttpResult<HrUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onHRLoginSuccess(perUserHttpResult.getData());
                } else if ("1".equals(perUserHttpResult.getCode())) {
                    //绑定消息
                    mBaseView.binding(openId, type);
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map map = new HashMap();
        map.put("openId", openId);
        // Converts type to text, for example 2 becomes "2", so the map holds only Strings.
        map.put("type", type + "");
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<HrUser>> observable = RetrofitFactory.getInstance().getHttpApi().quickHrLogin(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * Registers a clientId with deviceType, userType and userId, always with flag "1". Both
     * callbacks are empty, so neither a reply nor a failure reaches the caller.
     */
    public static void saveDevice(String clientId, String userType, String deviceType, String userId) {

        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
            }

            @Override
            public void onFault(String errorMsg) {
            }
        };
        // No view is given, so a JSONException in the loop below just returns and nothing is sent.
        Map map = new HashMap();
        map.put("clientId", clientId);
        map.put("deviceType", deviceType);
        map.put("userType", userType);
        map.put("userId", userId);
        map.put("flag", "1");
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().saveDevice(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * Builds the same five fields as saveDevice and sends them to saveHrDevice. It differs only in
     * handling: a transport error message is passed to T.showShort, while a reply is still
     * ignored.
     */
    public static void saveHrDevice(String clientId, String userType, String deviceType, String userId) {

        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
            }

            @Override
            public void onFault(String errorMsg) {
                T.showShort(errorMsg);
            }
        };
        Map map = new HashMap();
        map.put("clientId", clientId);
        map.put("deviceType", deviceType);
        map.put("userType", userType);
        map.put("userId", userId);
        map.put("flag", "1");
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().saveHrDevice(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 企业端的扫描
     */
    public static void hrScan(String code, final BaseView mBaseView) {
        // The scanned code goes straight to hrScan as the call argument, with no JSON body. The
        // reply data is not read: "0" sends the fixed text "登录成功" to onSuccess, "-3" goes to
        // onToLogin, and other codes go to onFaile.
        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onSuccess("登录成功");
                } else if ("-3".equals(perUserHttpResult.getCode())) {
                    mBaseView.onToLogin(perUserHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<SingleBean>> observable = RetrofitFactory.getInstance().getHttpApi().hrScan(code);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 版本更新
     */
    public static void UpdateVersions(final DataBaseView mBaseView) {
        // "0" hands the VersionBean to onDataSuccess unchanged, "-3" goes to onToLogin, and other
        // codes pass the server message to onFaile.
        OnSuccessAndFaultListener<HttpResult<VersionBean>> success = new OnSuccessAndFaultListener<HttpResult<VersionBean>>() {
            @Override
            public void onSuccess(HttpResult<VersionBean> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onDataSuccess(perUserHttpResult.getData());
                } else if ("-3".equals(perUserHttpResult.getCode())) {
                    mBaseView.onToLogin(perUserHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The version call takes a fixed "1" that callers cannot change, so the method has no
        // request parameters of its own.
        Observable<HttpResult<VersionBean>> observable = RetrofitFactory.getInstance().getHttpApi().UpdateVersion("1");
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 退出登录
     */
    public static void logout(final BaseView mBaseView) {
        // On "0", the view receives the fixed text "退出登录", not any returned data.
        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onSuccess("退出登录");
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The body holds only deviceType "1". Unlike the login methods, a JSONException here
        // returns without telling the view.
        Map map = new HashMap();
        map.put("deviceType", "1");
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().logout(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 企业端切换为个人端
     */
    public static void hrToPerson(String mobile, final PerLoginView mBaseView) {
        // Switches by mobile number and delivers the PerUser through the same onLoginSuccess
        // callback as login. "-3" is routed to onToLogin, which login does not do.
        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onLoginSuccess(perUserHttpResult.getData());
                } else if ("-3".equals(perUserHttpResult.getCode())) {
                    mBaseView.onToLogin(perUserHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The body has a single mobile field. A JSON failure reports "error" and sends nothing.
        Map map = new HashMap();
        map.put("mobile", mobile);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().hrToPerson(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 个人端切换为企业端
     */
    public static void personToHr(String mobile, final HRLoginView mBaseView) {
        // Mirror of hrToPerson for HRLoginView. It sends the same mobile-only body to personToHr
        // and delivers the HrUser to onHRLoginSuccess, with "-3" routed to onToLogin.
        OnSuccessAndFaultListener<HttpResult<HrUser>> success = new OnSuccessAndFaultListener<HttpResult<HrUser>>() {
            @Override
            public void onSuccess(HttpResult<HrUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onHRLoginSuccess(perUserHttpResult.getData());
                } else if ("-3".equals(perUserHttpResult.getCode())) {
                    mBaseView.onToLogin(perUserHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map map = new HashMap();
        map.put("mobile", mobile);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<HrUser>> observable = RetrofitFactory.getInstance().getHttpApi().personToHr(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

    /**
     * 退出登录
     */
    public static void hrLoginOut(final BaseView mBaseView) {
        // Matches logout in body, callbacks and fixed "退出登录" text. The only difference is that the
        // request goes to hrLoginOut.
        OnSuccessAndFaultListener<HttpResult<PerUser>> success = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> perUserHttpResult) {
                if ("0".equals(perUserHttpResult.getCode())) {
                    mBaseView.onSuccess("退出登录");
                } else {
                    mBaseView.onFaile(perUserHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map map = new HashMap();
        map.put("deviceType", "1");
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                return;
            }
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> observable = RetrofitFactory.getInstance().getHttpApi().hrLoginOut(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(success));
    }

}
