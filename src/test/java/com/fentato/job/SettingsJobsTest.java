/*
 * Drives the settings, feedback, about, web-page, deep-link and dictionary screens end to end
 * under Robolectric against the backend the tests share. It checks both what the screens show and
 * the rows the backend stored. Most tests log in by SMS code, reading the code the backend
 * recorded rather than a real message, then walk from one started activity to the next with next
 * and nextIntent. verifyFromSettings is the common prefix of the password and phone tests, and
 * link launches the splash screen with a share URI and returns what it starts.
 */
package com.fentato.job;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentato.job.common.act.ChangePassWordAct;
import com.fentato.job.common.act.ChangePhoneAct;
import com.fentato.job.common.act.SettingsAct;
import com.fentato.job.common.act.VertifyPhoneAct;
import com.fentato.job.common.act.WebViewAct;
import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SelectorPostionAct;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.hr.mine.act.HRPositionDetailAct;
import com.fentato.job.personal.community.ui.CommunityDestailAct;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.personal.mine.ui.OptionAct;
import com.fentato.job.personal.mine.ui.OptionTypeAct;
import com.fentato.job.personal.position.ui.About_A;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.util.MD5Util;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.fentato.job.AccountJobsTest.clearStarted;
import static com.fentato.job.AccountJobsTest.grantAll;
import static com.fentato.job.AccountJobsTest.main;
import static com.fentato.job.AccountJobsTest.text;
import static com.fentato.job.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, feedback, about, web pages, deep links and the
 * dictionary sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTest {
    /**
     * Two mobile numbers: A is the account every login here uses, and B is only the number
     * changePhoneThenLogInWithTheNewOne moves that account to.
     */
    static final String A = "13800000001", B = "13800000002";

    /**
     * Reads back a row the backend stored, from table where the column key equals value, through
     * the shared helper in AccountJobsTest; callers then read fields such as password or mobile
     * from it.
     */
    private JsonObject row(String table, String key, String value) {
        return AccountJobsTest.row(this, table, key, value);
    }

    /** Opens settings from the MINE tab of a freshly logged-in job seeker, then one of its rows. */
    private VertifyPhoneAct verifyFromSettings(int item) {
        grantAll();
        loginBySms("1", A);
        clearStarted();
        PersonalMainAct per = main(PersonalMainAct.class, 3);
        click(per, R.id.ll_settings);
        SettingsAct settings = next(per, SettingsAct.class);
        click(settings, item);
        VertifyPhoneAct verify = next(settings, VertifyPhoneAct.class);
        // The number shown is the one stored at login and the field is disabled, so this check can
        // only verify the logged-in phone.
        assertEquals(A, text(verify, R.id.tv_login_mobile));
        assertFalse(verify.findViewById(R.id.tv_login_mobile).isEnabled());
        click(verify, R.id.tv_code_btn);
        // The code comes from what the backend recorded for A, so no real SMS is involved; the
        // wait ends once one exists.
        waitFor("the SMS code", () -> server.lastSmsCode(A) != null);
        type(verify, R.id.et_login_input, server.lastSmsCode(A));
        click(verify, R.id.tv_submit);
        // Returns only after the verify screen finishes, so callers pass it to next to reach the
        // screen it opened, which depends on the settings row clicked.
        waitFor("the check", verify::isFinishing);
        return verify;
    }

    @Test
    public void changePasswordAfterVerifyingStoredPhone() {
        ChangePassWordAct change = next(verifyFromSettings(R.id.miv_settings_pass), ChangePassWordAct.class);
        type(change, R.id.et_login_password, "abc123");
        type(change, R.id.et_login_password2, "abc124");
        click(change, R.id.tv_submit);
        // A second entry differing by one character is refused with this toast right away, and the
        // screen stays open for the corrected retry below.
        assertEquals("两次输入密码不一致!", toast());
        type(change, R.id.et_login_password2, "abc123");
        click(change, R.id.tv_submit);
        waitFor("the change", change::isFinishing);
        assertEquals("修改成功", toast());
        // The backend keeps the password as a lowercase MD5 hex string, so the expected value is
        // MD5Util's digest of abc123, lowercased before comparing.
        assertEquals(MD5Util.getMD5String("abc123").toLowerCase(), row("user", "mobile", A).get("password").getAsString());
    }

    @Test
    public void changePhoneThenLogInWithTheNewOne() {
        ChangePhoneAct change = next(verifyFromSettings(R.id.miv_settings_phone), ChangePhoneAct.class);
        // The user id is saved before the change so the later login can be shown to land on the
        // same account.
        String userId = SPUtil.get(SPKey.userId, "");
        type(change, R.id.et_login_mobile, B);
        click(change, R.id.tv_code_btn);
        waitFor("the SMS code", () -> server.lastSmsCode(B) != null);
        type(change, R.id.et_login_input, server.lastSmsCode(B));
        click(change, R.id.tv_submit);
        waitFor("the change", change::isFinishing);
        nextIntent(change, LoginAct.class);
        assertEquals(B, row("user", "id", userId).get("mobile").getAsString());
        loginBySms("1", B);
        // Logging in with B must give back the old id and leave the user table with a single row,
        // so the change moved the account instead of creating another.
        assertEquals(userId, SPUtil.get(SPKey.userId, ""));
        assertEquals(1, server.rows("user").size());
    }

    @Test
    public void feedbackIsStoredByTheServer() {
        grantAll();
        loginBySms("1", A);
        clearStarted();
        PersonalMainAct per = main(PersonalMainAct.class, 3);
        click(per, R.id.miv_mine_edit_option);
        OptionTypeAct types = next(per, OptionTypeAct.class);
        RecyclerView list = types.findViewById(R.id.rl_list);
        // The feedback type list has six entries; clicking its first child opens the form for that
        // type.
        assertEquals(6, list.getAdapter().getItemCount());
        click(list.getChildAt(0));
        OptionAct option = next(types, OptionAct.class);
        assertEquals(A, text(option, R.id.tv_option_mobile));
        click(option, R.id.tv_option_submit);
        assertEquals("反馈内容不可为空", toast());
        type(option, R.id.et_option_content, "打开简历时闪退");
        click(option, R.id.tv_option_submit);
        // The thanks dialog appears only after the backend answers, so the test polls until the
        // latest dialog carries tv_tip.
        waitFor("the thanks", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("感谢您提交意见与反馈", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());
        JsonObject stored = server.rows("feedback").get(0);
        assertEquals("打开简历时闪退", stored.get("content").getAsString());
        assertEquals("闪退", stored.get("errorName").getAsString());
        assertEquals(SPUtil.get(SPKey.userId, ""), stored.get("userId").getAsString());
    }

    @Test
    public void aboutPageOpensAgreementAndCallsServiceLine() {
        grantAll();
        PersonalMainAct per = main(PersonalMainAct.class, 3);
        click(per, R.id.ll_about);
        About_A about = next(per, About_A.class);
        click(about, R.id.userservice);
        Intent web = nextIntent(about, WebViewAct.class);
        assertEquals("用户协议", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("agreement.html"));
        click(about, R.id.ll_callPhone);
        Dialog call = ShadowDialog.getLatestDialog();
        TextView item = call.findViewById(R.id.tv_item_1);
        assertEquals("呼叫 400 000 0000", item.getText().toString());
        // The first dialog item fires ACTION_CALL, which places the call directly instead of
        // opening the dialer, and its tel: URI keeps the spaces shown in the label.
        click(item);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:400 000 0000", dial.getData().toString());
    }

    /**
     * Searches the view tree depth first, in child order, and returns the first WebView met, or
     * null when there is none; a leaf that is not a WebView gives null at once.
     */
    private static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void agreementAndBannerOpenInWebView() {
        LoginAct login = start(LoginAct.class);
        click(login, R.id.tv_login_tip2);
        WebViewAct privacy = next(login, WebViewAct.class);
        // The privacy page is checked through the URL the shadow WebView last loaded, found by
        // walking the decor view rather than by id.
        assertEquals("http://www.jobsite.example/privacy.html", shadowOf(webViewIn(privacy.getWindow().getDecorView())).getLastLoadedUrl());

        grantAll();
        clearStarted();
        PersonalMainAct per = main(PersonalMainAct.class, 0);
        View banner = per.findViewById(R.id.b_position_banner);
        ViewPager pages = webPager(banner);
        // Banners load from the backend, so clicking must wait for an adapter with pages and at
        // least one laid-out child.
        waitFor("the banners", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0 && pages.getChildCount() > 0);
        click(pages.getChildAt(0));
        WebViewAct page = next(per, WebViewAct.class);
        String url = shadowOf(webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(JobApp.BASE_URL + "files/banner1.html", url);
    }

    /**
     * Same depth-first search as webViewIn, for the first ViewPager; the loop condition folds in
     * the ViewGroup check, so a plain view skips the loop and gives null.
     */
    private static ViewPager webPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ViewPager p = webPager(((ViewGroup) v).getChildAt(i));
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private Intent link(String query) {
        clearStarted();
        // The query is appended as given, so callers pass ready-made pairs such as
        // type=position&shareId=77.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("pushscheme://com.fentato.job/share?" + query));
        // the manifest hands such links to the launcher screen
        assertEquals(SplashAct.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // setClass makes the already-resolved intent explicit on the same object, so the splash
        // starts with the link's data; the result is whatever the splash starts next.
        SplashAct splash = start(SplashAct.class, view.setClass(JobApp.getJobApp(), SplashAct.class));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void deepLinksOpenTheirTargetWhenLoggedIn() {
        // Logged out, even a position link lands on the main screen's tab 3, as a guest start does
        // in StartTest.
        Intent out = link("type=position&shareId=77");
        assertEquals(PersonalMainAct.class.getName(), out.getComponent().getClassName());
        assertEquals(3, out.getIntExtra("frg", -1));

        loginBySms("1", A);
        // As a job seeker, the position id travels as the String 77, while the company link adds
        // an int extra type equal to 2.
        Intent position = link("type=position&shareId=77");
        assertEquals(PositionDetailAct.class.getName(), position.getComponent().getClassName());
        assertEquals("77", position.getStringExtra("positionId"));
        Intent company = link("type=company&shareId=55");
        assertEquals(NewCompanyDetailAct.class.getName(), company.getComponent().getClassName());
        assertEquals(2, company.getIntExtra("type", -1));
        assertEquals(CommunityDestailAct.class.getName(), link("type=community&shareId=9").getComponent().getClassName());
        // A non-numeric community id, a missing type and an unknown type each fall back to the
        // main screen.
        assertEquals(PersonalMainAct.class.getName(), link("type=community&shareId=abc").getComponent().getClassName());
        assertEquals(PersonalMainAct.class.getName(), link("shareId=77").getComponent().getClassName());
        assertEquals(PersonalMainAct.class.getName(), link("type=resume&shareId=other").getComponent().getClassName());

        loginBySms("2", A);
        String hrId = SPUtil.get(SPKey.hrId, "");
        // As HR, a position link whose hrId equals the logged-in hrId opens the owner's detail
        // page; a different hrId, here 1, only reaches the HR main screen.
        Intent own = link("type=position&shareId=77&hrId=" + hrId);
        assertEquals(HRPositionDetailAct.class.getName(), own.getComponent().getClassName());
        assertEquals(HRMainAct.class.getName(), link("type=position&shareId=77&hrId=1").getComponent().getClassName());
    }

    @Test
    public void dictionarySyncFillsThePickers() {
        SPUtil.put(SPKey.userType, "2");
        start(SplashAct.class);
        // Robolectric records started services without running them, so the test takes the
        // recorded intent, checks it names SyncDicService and drives the service itself with flags
        // 0 and start id 1.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncDicService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildService(SyncDicService.class, sync).create().startCommand(0, 1);
        waitFor("the dictionary", () -> {
            // A fresh picker is started on each poll, and the wait ends once its degree list has
            // seven entries.
            SelectorPostionAct picker = start(SelectorPostionAct.class);
            RecyclerView degree = picker.findViewById(R.id.rl_selector_degree);
            return degree.getAdapter() != null && degree.getAdapter().getItemCount() == 7;
        });
        SelectorPostionAct picker = start(SelectorPostionAct.class);
        RecyclerView status = picker.findViewById(R.id.rl_selector_stauts);
        assertEquals(5, status.getAdapter().getItemCount());
        // The work-status list has five entries and its second row reads 离职-随时到岗, meaning left a
        // job and able to start at any time.
        assertEquals("离职-随时到岗", ((TextView) status.getChildAt(1).findViewById(R.id.tvName)).getText().toString());
    }
}
