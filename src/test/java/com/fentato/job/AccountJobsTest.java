/*
 * Drives real screens through Robolectric against the in-process server set up by AppTest: it
 * types into fields, clicks, then uses waitFor until server rows, SPUtil values, toasts or started
 * intents show the outcome. Server state is read and edited in place through row(), so adding a
 * property to a returned row changes what the server answers later. Robolectric only records
 * started screens, so tests open them with next, check them with nextIntent, and drain older ones
 * with clearStarted. The numbers A and B are accounts that loginBySms signs in or creates.
 */
package com.fentato.job;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.fentato.job.common.act.ChangeUserTypeAct;
import com.fentato.job.common.act.ChangePassWordAct;
import com.fentato.job.common.act.VertifyPhoneAct;
import com.fentato.job.common.ui.act.BindingAct;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.LoginCodeAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.util.MD5Util;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screens, logins, binding, forgot password, identity switch, logout and
 * the session's end, run as a user runs them against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {
    /**
     * Two phone numbers used as separate accounts.
     */
    static final String A = "13800000001", B = "13800000002";

    @After
    public void clearSignIn() {
        // Removes the WeChat account the sign-in test sets on UMShareAPI, so later tests see none.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    static void grantAll() {
        // Grants these permissions up front for the tests that open main screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    /** The server's live row whose key has the value, or null. */
    static JsonObject row(AppTest t, String table, String key, String value) {
        for (JsonObject o : t.server.rows(table)) {
            // First match wins; the stored value is compared as a string, so numeric ids match
            // their text.
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    static <T extends Activity> T main(Class<T> cls, int frg) {
        // Passes the int extra frg; the tests pair it with the tab index a main screen opens on.
        return start(cls, new Intent(JobApp.getJobApp(), cls).putExtra("frg", frg));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Forgets the screens started so far. */
    static void clearStarted() {
        // Each call removes one recorded intent, so afterwards nextIntent and peek see only
        // screens started later.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    static String toast() {
        // Text of the latest toast, or null when none was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private LoginAct passwordLogin(String mobile, String password) {
        LoginAct login = start(LoginAct.class);
        // Switches the login type before the password fields are filled.
        click(login, R.id.tv_login_type);
        type(login, R.id.et_login_usercount, mobile);
        type(login, R.id.et_login_password, password);
        click(login, R.id.tv_login_btn);
        return login;
    }

    /** Another device signs in to the same account over HTTP. */
    private String otherDeviceLogin(String mobile) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Asks for a code first so the server texts one, then logs in with that code in the
        // password field and type "0".
        http.newCall(new Request.Builder().url(JobApp.BASE_URL + "common/getCheckCode?mobile=" + mobile).build()).execute().close();
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"" + server.lastSmsCode(mobile) + "\",\"type\":\"0\"}";
        return http.newCall(new Request.Builder().url(JobApp.BASE_URL + "app/user/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
    }

    /**
     * A personal login registers the device token on the main screen; raising the server version
     * makes the HR screen offer, download and install the new package.
     */
    @Test
    public void mainScreensRegisterDeviceAndForceNewerVersion() throws Exception {
        grantAll();
        loginBySms("1", A);
        String userId = SPUtil.get(SPKey.userId, "");
        // Snapshot of the device row at login; the waitFor below compares by identity to see that
        // the main screen wrote a new row.
        JsonObject atLogin = row(this, "device", "userId", userId);
        PersonalMainAct per = main(PersonalMainAct.class, 0);
        ViewPager pages = per.findViewById(R.id.vp_main_frg);
        assertEquals(4, pages.getAdapter().getCount());
        click(per, R.id.rb_main_mine);
        assertEquals(3, pages.getCurrentItem());
        String token = SPUtil.get(SPKey.DEVICETOKEN, "");
        assertFalse(token.isEmpty());
        waitFor("the device", () -> row(this, "device", "userId", userId) != atLogin);
        assertEquals(token, row(this, "device", "userId", userId).get("clientId").getAsString());
        // Waits and runs posted work to show that no update dialog appears while the server
        // version is unchanged.
        Thread.sleep(300);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        byte[] apk = "new app package".getBytes();
        // Raises the server version with release notes and package bytes, which the HR main screen
        // then offers.
        server.setVersion("1.1", "修复了已知问题", apk);
        loginBySms("2", A);
        HRMainAct hr = main(HRMainAct.class, 0);
        assertEquals(3, ((ViewPager) hr.findViewById(R.id.vp_main_frg)).getAdapter().getCount());
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复了已知问题", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        Button button = update.getButton(AlertDialog.BUTTON_POSITIVE);
        click(button);
        File file = new File(hr.getExternalCacheDir(), "jobapp.apk");
        // The button reads 安装 once the download completes, and the file must hold exactly the
        // package bytes.
        waitFor("the download", () -> "安装".contentEquals(button.getText()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(update.isShowing());
        // The install hand-off is the only started intent checked here; its type marks an APK.
        Intent install = shadowOf(hr).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void passwordLoginForBothIdentities() {
        loginBySms("1", A);
        loginBySms("2", A);
        // Both the personal and the HR rows of A get the same MD5, so one password works for each
        // identity.
        String md5 = MD5Util.getMD5String("abc123");
        row(this, "user", "mobile", A).addProperty("password", md5);
        row(this, "hr", "mobile", A).addProperty("password", md5);

        // userType picks the identity: "1" leads to PersonalMainAct, "2" to HRMainAct.
        SPUtil.put(SPKey.userType, "1");
        LoginAct login = passwordLogin(A, "abc124");
        waitFor("the refusal", () -> "手机号或密码错误".equals(toast()));
        assertEquals("", SPUtil.get(SPKey.token, ""));
        login = passwordLogin(A, "abc123");
        waitFor("login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
        assertEquals(0, nextIntent(login, PersonalMainAct.class).getIntExtra("frg", -1));
        JsonObject user = row(this, "user", "mobile", A);
        assertEquals(user.get("id").getAsString(), SPUtil.get(SPKey.userId, ""));
        // a user without an invitation code gets one
        waitFor("the invitation code", () -> !SPUtil.get(SPKey.userCode, "").isEmpty());
        assertEquals(user.get("userCode").getAsString(), SPUtil.get(SPKey.userCode, ""));

        SPUtil.put(SPKey.userType, "2");
        // Clears the earlier refusal so the next wait sees a new toast, not the old one.
        ShadowToast.reset();
        passwordLogin(A, "abc124");
        waitFor("the refusal", () -> "手机号或密码错误".equals(toast()));
        login = passwordLogin(A, "abc123");
        waitFor("HR login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
        nextIntent(login, HRMainAct.class);
        assertEquals(row(this, "hr", "mobile", A).get("id").getAsString(), SPUtil.get(SPKey.hrId, ""));
    }

    @Test
    public void loginRefusesShortPasswordWithoutCalling() {
        SPUtil.put(SPKey.userType, "1");
        // Three characters is under the six the rule demands, so the screen refuses locally: no
        // screen opens and no user row exists.
        LoginAct login = passwordLogin(A, "ab1");
        assertEquals("账号或者密码不正确！密码6-12位(必须包含数字和字母，不能使用特殊字符)", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(server.rows("user").isEmpty());
    }

    @Test
    public void smsLoginWithTheIssuedCode() {
        SPUtil.put(SPKey.userType, "2");
        LoginAct login = start(LoginAct.class);
        type(login, R.id.et_login_mobile, A);
        click(login, R.id.tv_next_code);
        LoginCodeAct code = next(login, LoginCodeAct.class);
        assertEquals("短信验证码发送至" + A, text(code, R.id.tv_code_number));
        waitFor("the SMS code", () -> server.lastSmsCode(A) != null);
        String sent = server.lastSmsCode(A);
        // Replaces the sixth character with a different digit ('1' for '0', else '0'), so the
        // typed code always differs from the sent one.
        type(code, R.id.et_login_input, sent.substring(0, 5) + (sent.charAt(5) == '0' ? '1' : '0'));
        waitFor("the refusal", () -> "验证码错误或已过期".equals(toast()));
        type(code, R.id.et_login_input, sent);
        waitFor("login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
        nextIntent(code, HRMainAct.class);
        String hrId = row(this, "hr", "mobile", A).get("id").getAsString();
        assertEquals(hrId, SPUtil.get(SPKey.hrId, ""));
        // An HR login registers its device under the HR id.
        waitFor("the HR device", () -> row(this, "device", "userId", hrId) != null);
    }

    @Test
    public void signUpTakesInvitationCodeFromClipboard() {
        loginBySms("1", A);
        // A is the only user at this point, so row 0 is A.
        String code = server.rows("user").get(0).get("userCode").getAsString();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the "manjobcode:" prefix plus A's code, which B's sign-up picks up
        // as the inviter.
        clip.setPrimaryClip(ClipData.newPlainText("share", "manjobcode:" + code));
        loginBySms("1", B);
        assertEquals(server.rows("user").get(0).get("id").getAsString(), row(this, "user", "mobile", B).get("inviterId").getAsString());
    }

    @Test
    public void weChatSignInBindsPhoneThenLogsIn() {
        SPUtil.put(SPKey.userType, "1");
        // WeChat is shown as installed and QQ is not, so the QQ button only toasts.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The open id the faked WeChat sign-in returns; binding stores it on B's row.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("uid", "wx-open-1"));
        LoginAct login = start(LoginAct.class);
        click(login, R.id.iv_login_qq);
        assertEquals("QQ未安装，请选择其他登录方式", toast());
        click(login, R.id.iv_login_wechat);
        waitFor("the binding screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        BindingAct bind = next(login, BindingAct.class);
        type(bind, R.id.et_bind_phone, B);
        click(bind, R.id.tv_bind_code);
        waitFor("the SMS code", () -> server.lastSmsCode(B) != null);
        type(bind, R.id.et_bind_code, server.lastSmsCode(B));
        click(bind, R.id.tv_bind_submit);
        waitFor("login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
        nextIntent(bind, PersonalMainAct.class);
        JsonObject user = row(this, "user", "mobile", B);
        assertEquals("wx-open-1", user.get("wxOpenId").getAsString());

        // A second WeChat sign-in with the same open id goes straight to the main screen without
        // binding.
        LoginAct again = start(LoginAct.class);
        click(again, R.id.iv_login_wechat);
        waitFor("login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
        nextIntent(again, PersonalMainAct.class);
        assertEquals(user.get("id").getAsString(), SPUtil.get(SPKey.userId, ""));
    }

    @Test
    public void forgotPasswordChangesTheTypedNumber() {
        loginBySms("1", A);
        // B exists so the test can show that only the typed number's password changes.
        loginBySms("1", B);
        LoginAct login = start(LoginAct.class);
        click(login, R.id.tv_login_type);
        click(login, R.id.tv_login_forget);
        VertifyPhoneAct verify = next(login, VertifyPhoneAct.class);
        type(verify, R.id.tv_login_mobile, A);
        click(verify, R.id.tv_code_btn);
        waitFor("the SMS code", () -> server.lastSmsCode(A) != null);
        type(verify, R.id.et_login_input, server.lastSmsCode(A));
        click(verify, R.id.tv_submit);
        waitFor("the check", () -> verify.isFinishing());
        ChangePassWordAct change = next(verify, ChangePassWordAct.class);
        type(change, R.id.et_login_password, "abc123");
        type(change, R.id.et_login_password2, "abc123");
        click(change, R.id.tv_submit);
        waitFor("the change", () -> change.isFinishing());
        assertEquals("修改成功", toast());
        // The server stores the lower-case MD5 of the new password.
        assertEquals(MD5Util.getMD5String("abc123").toLowerCase(), row(this, "user", "mobile", A).get("password").getAsString());
        assertFalse(row(this, "user", "mobile", B).has("password"));
        login = passwordLogin(A, "abc123");
        waitFor("login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
        nextIntent(login, PersonalMainAct.class);
    }

    @Test
    public void switchIdentityBothWays() {
        grantAll();
        loginBySms("1", A);
        String userId = SPUtil.get(SPKey.userId, "");
        // Opens on tab 3, where the switch button is.
        PersonalMainAct per = main(PersonalMainAct.class, 3);
        click(per, R.id.miv_mine_switch_hr);
        ChangeUserTypeAct change = next(per, ChangeUserTypeAct.class);
        assertEquals("当前身份:个人", text(change, R.id.tv_cu_tip));
        click(change, R.id.tv_cu_operate);
        waitFor("the switch", () -> {
            // Extra clock advance on each round for delayed work the switch screen posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return change.isFinishing();
        });
        // The switch opens the HR screen on tab 2 and the way back opens the personal screen on
        // tab 3.
        assertEquals(2, nextIntent(change, HRMainAct.class).getIntExtra("frg", -1));
        assertEquals("2", SPUtil.get(SPKey.userType, ""));
        assertEquals(row(this, "hr", "mobile", A).get("id").getAsString(), SPUtil.get(SPKey.hrId, ""));

        HRMainAct hr = main(HRMainAct.class, 2);
        click(hr, R.id.miv_mine_switch_personal);
        ChangeUserTypeAct back = next(hr, ChangeUserTypeAct.class);
        assertEquals("当前身份:企业", text(back, R.id.tv_cu_tip));
        click(back, R.id.tv_cu_operate);
        waitFor("the switch", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return back.isFinishing();
        });
        assertEquals(3, nextIntent(back, PersonalMainAct.class).getIntExtra("frg", -1));
        assertEquals("1", SPUtil.get(SPKey.userType, ""));
        // Switching back restores the same personal account.
        assertEquals(userId, SPUtil.get(SPKey.userId, ""));
    }

    @Test
    public void logoutClosesScreensAndEndsSession() throws Exception {
        grantAll();
        loginBySms("1", A);
        String token = SPUtil.get(SPKey.token, "");
        PersonalMainAct per = main(PersonalMainAct.class, 3);
        // Waits until the profile has loaded before logging out.
        waitFor("the profile", () -> "否".equals(text(per, R.id.tv_mine_state)));
        click(per, R.id.tv_mine_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.yes));
        // the exit broadcast closes the main screen
        waitFor("the exit", per::isFinishing);
        nextIntent(per, LoginAct.class);
        assertEquals("", SPUtil.get(SPKey.token, ""));
        // The old token is then refused by the server with code -3.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(JobApp.BASE_URL + "app/user/getUserInfo")
                .header("token", token).build()).execute().body().string();
        assertTrue(answer, answer.contains("\"code\":\"-3\""));

        loginBySms("2", A);
        // The name is set on the live row before the HR screen loads, so its profile shows it.
        row(this, "hr", "mobile", A).addProperty("hrName", "王经理");
        // Drops screens started by the login above so nextIntent below sees the logout's.
        clearStarted();
        HRMainAct hr = main(HRMainAct.class, 2);
        waitFor("the HR profile", () -> "王经理".equals(text(hr, R.id.tv_mine_name)));
        click(hr, R.id.tv_mine_logout);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the exit", hr::isFinishing);
        nextIntent(hr, LoginAct.class);
        assertEquals("", SPUtil.get(SPKey.token, ""));
    }

    @Test
    public void expiredTokenRefreshesQuietlyButOtherLoginEndsSession() throws Exception {
        grantAll();
        loginBySms("1", A);
        String token = SPUtil.get(SPKey.token, "");
        // A one-second lifetime plus a 1.1 s sleep leaves the stored token expired.
        server.setTokenTtlMillis(1000);
        Thread.sleep(1100);
        clearStarted();
        PersonalMainAct per = main(PersonalMainAct.class, 3);
        waitFor("the profile", () -> "否".equals(text(per, R.id.tv_mine_state)));
        // The token was replaced and no screen was started, so the refresh left the user where
        // they were.
        assertFalse(token.equals(SPUtil.get(SPKey.token, "")));
        assertNull(shadowOf(per).getNextStartedActivity());

        // A long lifetime again, so only the other device's login can end the session.
        server.setTokenTtlMillis(3600_000);
        assertTrue(otherDeviceLogin(A).contains("\"code\":\"0\""));
        clearStarted();
        PersonalMainAct again = main(PersonalMainAct.class, 3);
        // Waits for the redirect the main screen starts once the server reports the other login.
        waitFor("the login screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        nextIntent(again, LoginAct.class);
        assertTrue(toast().startsWith("你的账号已在其他设备登录"));
        assertEquals("", SPUtil.get(SPKey.token, ""));
    }
}
