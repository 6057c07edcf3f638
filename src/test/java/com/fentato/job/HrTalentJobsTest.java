/*
 * Shared helpers and tests for the HR talent side, also used statically by HrPositionJobsTest.
 * api() is the one HTTP path the tests use to act as any user, and seeker(), verifiedHr() and
 * position() build the server state through it before any screen opens. hrMain() keeps the main
 * screen's controller, so a test can pause and resume it to make the talent tab reload after the
 * server changes. The tests then tap through the talent list, filter, search, resume detail,
 * invitation, chat and mailbox screens, checking both the screens and the server's data.
 * seekerToken is shared state that each seeker() call overwrites.
 */
package com.fentato.job;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.act.modules.instance.HRIMActivity;
import com.fentato.job.common.bean.TalkBean;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.hr.personnel.ui.InviteDoneAct;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.hr.mine.act.NewEmailResumeAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.hr.personnel.ui.SearchPersonnelNewAct;
import com.google.gson.JsonArray;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectorPostionAct;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.hr.mine.act.EditMIneInfoAct;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.personnel.ui.PersonnelFrg;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.hr.personnel.ui.adp.PersonnelAdapter;
import com.fentato.job.util.magicindicator.MagicIndicator;
import com.fentato.job.util.whellview.view.WheelView;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An HR user browses, filters and searches talent, reads a resume, invites and chats.
 */
@RunWith(RobolectricTestRunner.class)
public class HrTalentJobsTest extends AppTest {

    /** Calls the server as the holder of the token; returns the answer's data. */
    static JsonElement api(String token, String path, String json) throws IOException {
        // The path is appended directly to the app's base URL, and every call is authenticated
        // only by the token header.
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + path).openConnection();
        // Calls made before login pass an empty token.
        c.setRequestProperty("token", token);
        // A null body leaves a plain GET; writing a body makes HttpURLConnection send a POST
        // carrying the JSON as UTF-8.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // An HTTP error status makes getInputStream throw, so the failure surfaces as an
        // IOException before any parsing.
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Any answer whose code is not "0" fails the test, with the whole answer as the message,
        // so callers only ever get data from a successful call.
        assertEquals(o.toString(), "0", o.get("code").getAsString());
        // Returns only the data member; each caller casts it to an object or an array, depending
        // on what that endpoint answers.
        return o.get("data");
    }


    /** The token of the last job seeker signed up. */
    String seekerToken;

    /** A job seeker signs up by SMS and writes a resume; returns the resume id. */
    String seeker(String mobile, String resumeJson) throws IOException {
        // Requesting a check code makes the server hold an SMS code for this number, which
        // lastSmsCode then reads back to use as the login password.
        api("", "common/getCheckCode?mobile=" + mobile, null);
        // The token is also stored in seekerToken so tests can act as this seeker later; the next
        // seeker() call replaces it.
        String token = seekerToken = api("", "app/user/login", "{\"mobile\":\"" + mobile + "\",\"type\":\"0\",\"password\":\""
                + server.lastSmsCode(mobile) + "\"}").getAsJsonObject().get("token").getAsString();
        // Returns the resumeId the server assigns to the resume written from the given JSON.
        return api(token, "app/user/resume", resumeJson).getAsJsonObject().get("resumeId").getAsString();
    }

    /** Logs in as HR, completes the profile and company, and gets the company verified. */
    static String verifiedHr(AppTest test) throws IOException {
        // Logs in through the app's own SMS flow, which is why the token and hrId are read from
        // SPUtil afterwards rather than returned.
        test.loginBySms("2", "13900000002");
        String t = SPUtil.get(SPKey.token, "");
        api(t, "app/hr/updateHrInfo", "{\"hrName\":\"王经理\",\"duty\":\"HR\"}");
        // The company address set here is what the release and invite screens are expected to
        // prefill.
        api(t, "app/hr/updateCompany", "{\"companyName\":\"星河科技\",\"city\":\"110100\",\"address\":\"东北旺西路8号\","
                + "\"latitude\":\"40.04\",\"longitude\":\"116.28\"}");
        api(t, "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        String hrId = SPUtil.get(SPKey.hrId, "");
        // Approves this HR's verification on the server with an empty reason; the banner test
        // passes a reason when it rejects.
        test.server.reviewVerification(hrId, true, "");
        // Returns the HR token for later api calls.
        return t;
    }

    static String position(String token, String title, String type) throws IOException {
        // The JSON is built by string concatenation, so title and type must not contain quotes;
        // the id comes from the answer's resumeId field, and the tests use it as the position id.
        return api(token, "app/hr/updatePosition", "{\"title\":\"" + title + "\",\"positionType\":\"" + type
                + "\",\"city\":\"110100\",\"salar\":\"305\",\"degree\":\"104\"}").getAsJsonObject().get("resumeId").getAsString();
    }

    static PersonnelFrg talent(HRMainAct main) {
        // Scans the fragments attached to the main screen for the talent tab and fails the test
        // when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonnelFrg) return (PersonnelFrg) f;
        }
        throw new AssertionError("no talent tab");
    }

    /** The HR main screen, kept with its controller so the user can leave and come back. */
    static ActivityController<HRMainAct> hrMain() {
        // setup() takes the activity through create, start and resume, and idle() then runs
        // pending looper tasks so the fragments exist before callers look them up.
        ActivityController<HRMainAct> c = Robolectric.buildActivity(HRMainAct.class).setup();
        idle();
        return c;
    }

    static String resume(String name, String sex, String type, String typeName) {
        // Only name, sex and wanted job vary; the other codes are fixed, and tests vary the city
        // by replacing the single "110100" or add fields by replacing the only closing brace.
        return "{\"trueName\":\"" + name + "\",\"sex\":\"" + sex + "\",\"city\":\"110100\",\"applyJob\":\"" + type
                + "\",\"applyJobName\":\"" + typeName + "\",\"degree\":\"104\",\"expirenceTime\":\"204\",\"salar\":\"305\",\"ifEntry\":\"401\"}";
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the view found is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void talentBannerFollowsProfileCompanyAndVerification() throws IOException {
        loginBySms("2", "13900000002");
        String t = SPUtil.get(SPKey.token, "");
        // The controller is kept so that each server change below can be followed by
        // pause().resume(), after which the tab must show the next banner.
        ActivityController<HRMainAct> c = hrMain();
        View v = talent(c.get()).getView();
        waitFor("profile banner", () -> text(v, R.id.tv_personnel_tip).equals("您还未完善个人信息"));
        // While a banner is shown, the talent content stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.fl_personnel_content).getVisibility());
        click(v.findViewById(R.id.tv_personnel_operate));
        nextIntent(c.get(), EditMIneInfoAct.class);

        // Each step supplies exactly one missing piece through the API, and the banner must move
        // in turn from profile to company, verification, pending, rejected and finally publish.
        api(t, "app/hr/updateHrInfo", "{\"hrName\":\"王经理\"}");
        c.pause().resume();
        waitFor("company banner", () -> text(v, R.id.tv_personnel_tip).equals("您尚未绑定/创建公司"));
        api(t, "app/hr/updateCompany", "{\"companyName\":\"星河科技\",\"city\":\"110100\",\"address\":\"东北旺西路8号\"}");
        c.pause().resume();
        waitFor("verification banner", () -> text(v, R.id.tv_personnel_tip).equals("您尚未进行HR认证"));
        click(v.findViewById(R.id.tv_personnel_operate));
        nextIntent(c.get(), VerificationAct.class);

        api(t, "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        c.pause().resume();
        waitFor("pending banner", () -> text(v, R.id.tv_handling_tip).equals("认证处理中"));
        // Rejects with reason "3"; the tab must show the matching reason text and offer
        // re-verification.
        server.reviewVerification(SPUtil.get(SPKey.hrId, ""), false, "3");
        c.pause().resume();
        waitFor("rejection reason", () -> text(v, R.id.tv_handling_tip).equals("营业执照上传图片不符合规范"));
        assertEquals("重新认证", text(v, R.id.tv_handling_operate_2));

        api(t, "app/hr/hrAuthentication", "{\"licenseUrl\":\"l2.png\",\"relationShip\":\"r2.png\"}");
        // The second submission is approved at once, which leaves only the missing position.
        server.reviewVerification(SPUtil.get(SPKey.hrId, ""), true, "");
        c.pause().resume();
        waitFor("publish banner", () -> text(v, R.id.tv_personnel_tip).equals("尚未发布职位"));
        click(v.findViewById(R.id.tv_personnel_operate));
        nextIntent(c.get(), ReleasePositonAct.class);
    }

    @Test
    public void talentListShowsMyPositionsSortsRefreshesAndPages() throws IOException {
        seeker("13700000001", resume("张三", "1", "101", "Java开发"));
        seeker("13700000002", resume("李四", "1", "101", "Java开发"));
        // The numbers run from 13700000110 to 13700000129 (i=0 gives "137000001"+"10"); these 20
        // seekers want type 201, and with the two Java seekers there are 22 resumes in all.
        for (int i = 0; i < 20; i++) {
            seeker("137000001" + (10 + i), resume("产品" + i, "2", "201", "产品经理"));
        }
        String t = verifiedHr(this);
        position(t, "Java工程师", "101");
        position(t, "产品专员", "201");
        ActivityController<HRMainAct> c = hrMain();
        View v = talent(c.get()).getView();
        RecyclerView list = v.findViewById(R.id.rl_list);
        PersonnelAdapter adp = (PersonnelAdapter) list.getAdapter();
        LinearLayout tabs = ((MagicIndicator) v.findViewById(R.id.magic_indicator)).getNavigator().getTitleContainer();
        // The first page holds 20 of the 22 resumes.
        waitFor("first page", () -> adp.getItemCount() == 20);
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_personnel_content).getVisibility());
        assertEquals(2, tabs.getChildCount());
        // One tab exists per position, and the last one created, 产品专员, comes first.
        assertEquals("产品专员", ((ClipPagerTitleView) tabs.getChildAt(0)).getText());
        // recommended: seekers wanting the tab's job type come first
        assertEquals("产品经理", adp.getmDatas().get(0).getApplyJobName());
        ((SmartRefreshLayout) v.findViewById(R.id.srl_list)).autoLoadMore();
        // Loading more appends the remaining 2, for 22 in all.
        waitFor("second page", () -> adp.getItemCount() == 22);

        click(tabs.getChildAt(1));
        // Switching tabs reloads the first page with Java seekers first and stores the tab's
        // position title under "zhiwei".
        waitFor("Java tab", () -> adp.getItemCount() == 20 && "Java开发".equals(adp.getmDatas().get(0).getApplyJobName()));
        assertEquals("Java工程师", SPUtil.get("zhiwei", ""));
        click(v.findViewById(R.id.ll_new));
        // 产品19 was the last seeker created, so newest-first order puts it on top.
        waitFor("newest first", () -> "产品19".equals(adp.getmDatas().get(0).getTrueName()));
        click(v.findViewById(R.id.ll_recommend));
        waitFor("recommended again", () -> "Java开发".equals(adp.getmDatas().get(0).getApplyJobName()));

        // A seeker added after the list loaded shows up only after a refresh, and must then be
        // first in both the adapter data and the drawn row.
        seeker("13700000099", resume("王五", "1", "101", "Java开发"));
        ((SmartRefreshLayout) v.findViewById(R.id.srl_list)).autoRefresh();
        waitFor("refreshed", () -> "王五".equals(adp.getmDatas().get(0).getTrueName()));
        assertEquals("王五", text(list.getChildAt(0), R.id.tv_personnel_name));
    }

    /** The dictionary the app syncs on start (SplashAct starts this service). */
    static void dictionary() {
        // Creates the service and delivers one start command with start id 1.
        Robolectric.buildService(SyncDicService.class).create().startCommand(0, 1);
        // Done once the "sales" entry exists and has at least one code; the id lookup is repeated
        // inside the condition so each poll reads fresh data.
        waitFor("dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("sales") != null
                && !SQLiteUtils.getInstance().selectDicCodebyCodeId(SQLiteUtils.getInstance().selectDicIdbyName("sales")).isEmpty());
    }

    @Test
    public void talentFilterBySexAndCity() throws IOException {
        seeker("13700000001", resume("张三", "1", "101", "Java开发"));
        seeker("13700000002", resume("李四", "2", "101", "Java开发"));
        // The resume JSON holds "110100" only in its city field, so this moves one seeker to
        // 310100.
        seeker("13700000003", resume("王芳", "2", "101", "Java开发").replace("110100", "310100"));
        position(verifiedHr(this), "Java工程师", "101");
        dictionary();
        HRMainAct main = hrMain().get();
        View v = talent(main).getView();
        PersonnelAdapter adp = (PersonnelAdapter) ((RecyclerView) v.findViewById(R.id.rl_list)).getAdapter();
        // Unfiltered, all three resumes are listed.
        waitFor("all resumes", () -> adp.getItemCount() == 3);

        click(v.findViewById(R.id.ll_screen));
        SelectorPostionAct filter = next(main, SelectorPostionAct.class);
        // The third option of the sex list must leave the two seekers created with sex "2", and
        // each must show as 女.
        click(((RecyclerView) filter.findViewById(R.id.rl_selector_sex)).getChildAt(2));
        click(filter, R.id.btn_confirm);
        waitFor("women only", () -> adp.getItemCount() == 2);
        for (Personnel p : adp.getmDatas()) assertEquals("女", p.getSexName());

        click(v.findViewById(R.id.ll_tab_city));
        Intent pick = nextIntent(main, SelectCityAct.class);
        // The city picker's answer is injected with result code 220 and code 310100; together with
        // the sex filter only 王芳 remains, and the code is stored as the current city.
        shadowOf(main).receiveResult(pick, 220, new Intent().putExtra("name", "上海").putExtra("code", "310100"));
        waitFor("Shanghai women", () -> adp.getItemCount() == 1 && "王芳".equals(adp.getmDatas().get(0).getTrueName()));
        assertEquals("上海", text(v, R.id.tv_city_name));
        assertEquals("310100", SPUtil.get(SPKey.currCityCode, ""));
    }

    @Test
    public void searchTalentByKeywordJobTypeAndFilter() throws IOException {
        // The resume JSON ends with its only closing brace, so this replace appends an evaluation
        // field to it.
        String zhang = seeker("13700000001", resume("张三", "1", "101", "Java开发").replace("}", ",\"evaluation\":\"熟悉Spring\"}"));
        seeker("13700000002", resume("李四", "2", "201", "产品经理"));
        seeker("13700000003", resume("王芳", "2", "101", "Java开发"));
        String pos = position(verifiedHr(this), "Java工程师", "101");
        dictionary();
        HRMainAct main = hrMain().get();
        View v = talent(main).getView();
        waitFor("talent list", () -> ((RecyclerView) v.findViewById(R.id.rl_list)).getAdapter().getItemCount() == 3);
        click(v.findViewById(R.id.ig_search));
        SearchPersonnelNewAct search = next(main, SearchPersonnelNewAct.class);
        // The search screen is used only after its eight hot words have loaded.
        waitFor("hot words", () -> ((ViewGroup) search.findViewById(R.id.lv_sp_recommend)).getChildCount() == 8);
        PersonnelAdapter adp = (PersonnelAdapter) ((RecyclerView) search.findViewById(R.id.rl_list)).getAdapter();

        // The lowercase keyword must match the capitalised evaluation and hit only 张三.
        type(search, R.id.et_search_input, "spring");
        ((EditText) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("keyword hit", () -> adp.getItemCount() == 1 && "张三".equals(adp.getmDatas().get(0).getTrueName()));

        // The keyword is cleared first; the job chooser's answer is then injected with result code
        // 400, leaving the two Java seekers.
        click(search, R.id.iv_search_delete);
        click(search, R.id.tv_sp_type);
        shadowOf(search).receiveResult(nextIntent(search, SelectJobAct.class), 400,
                new Intent().putExtra("jobId", "101").putExtra("jobName", "Java开发"));
        waitFor("Java seekers", () -> adp.getItemCount() == 2);
        assertEquals("Java开发", text(search.getWindow().getDecorView(), R.id.tv_sp_type_2));

        click(search, R.id.tv_sp_selector);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Here the sex filter is a dialog, and the same third option narrows the results to 王芳.
        click(((RecyclerView) dialog.findViewById(R.id.rl_selector_sex)).getChildAt(2));
        click(dialog.findViewById(R.id.btn_confirm));
        waitFor("Java women", () -> adp.getItemCount() == 1 && "王芳".equals(adp.getmDatas().get(0).getTrueName()));

        click(((RecyclerView) search.findViewById(R.id.rl_list)).getChildAt(0));
        Intent detail = nextIntent(search, ResumeDetailAct.class);
        // Opening a result passes both the HR's position id and the row's resume id to the detail
        // screen.
        assertEquals(pos, detail.getStringExtra("positionId"));
        assertEquals(adp.getmDatas().get(0).getResumeId(), detail.getStringExtra("resumeId"));
    }

    @Test
    public void resumeDetailFavouriteShareAndNotInterested() throws IOException {
        String zhang = seeker("13700000001", resume("张三", "1", "101", "Java开发"));
        String pos = position(verifiedHr(this), "Java工程师", "101");
        HRMainAct main = hrMain().get();
        RecyclerView list = talent(main).getView().findViewById(R.id.rl_list);
        waitFor("talent list", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        ResumeDetailAct detail = next(main, ResumeDetailAct.class);
        View root = detail.getWindow().getDecorView();
        waitFor("resume", () -> text(root, R.id.tv_pr_name).equals("张三"));
        assertEquals("立即沟通", text(root, R.id.tv_resume_left));

        // The same toolbar icon toggles the favourite: the server list grows to one and the action
        // bar's model shows 1, then a second tap empties the list.
        click(detail, R.id.iv_toolbar_right2);
        waitFor("favourite saved", () -> favourites().size() == 1);
        waitFor("favourite shown", () -> ((CustomActionBar) detail.findViewById(R.id.cab_title)).getResumeInfo().getFavorite() == 1);
        click(detail, R.id.iv_toolbar_right2);
        waitFor("favourite removed", () -> favourites().size() == 0);

        // The share target's package is installed and the permissions granted before the share
        // dialog is used.
        shadowOf(detail.getPackageManager()).installPackage(pkg("com.tencent.mm"));
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // Reset so that only this share can end the wait.
        ShareAction.last = null;
        click(detail, R.id.iv_toolbar_right1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        waitFor("shared", () -> ShareAction.last != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());

        // a received resume: the seeker applied; the HR opens it from the mailbox and declines it
        api(seekerToken, "app/user/apply?positionId=" + pos, "{}");
        NewEmailResumeAct mail = start(NewEmailResumeAct.class);
        RecyclerView rows = mail.findViewById(R.id.rl_list);
        waitFor("mail", () -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        ResumeDetailAct received = next(mail, ResumeDetailAct.class);
        waitFor("received resume", () -> text(received.getWindow().getDecorView(), R.id.tv_pr_name).equals("张三"));
        // Declining asks for confirmation; after yes the screen finishes, and the seeker's first
        // application must read isNew "1".
        click(received, R.id.ll_nointeret);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("declined", received::isFinishing);
        JsonObject apply = api(seekerToken, "app/user/applyList", null).getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
        assertEquals("1", apply.get("isNew").getAsString());
    }

    JsonArray favourites() {
        try {
            // The checked IOException is wrapped so this can be called inside waitFor conditions.
            return api(SPUtil.get(SPKey.token, ""), "app/hr/getFarvResumeList", null).getAsJsonObject().getAsJsonArray("rows");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void tap(View v, float y) {
        long t = SystemClock.uptimeMillis();
        // Sends a down and then an up at the same point, 50 ms apart, at the view's horizontal
        // centre and the given y, so the view receives a short tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
    }

    static PackageInfo pkg(String name) {
        // The name is set on both the package and its application info.
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        return p;
    }

    /** Opens the first resume of the talent list as the HR user taps it. */
    ResumeDetailAct firstResume(HRMainAct main) {
        RecyclerView list = talent(main).getView().findViewById(R.id.rl_list);
        waitFor("talent list", () -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        ResumeDetailAct detail = next(main, ResumeDetailAct.class);
        // Waits for any non-empty name, so this works whichever resume comes first.
        waitFor("resume", () -> !text(detail.getWindow().getDecorView(), R.id.tv_pr_name).isEmpty());
        return detail;
    }

    @Test
    public void inviteToInterviewThenEditIt() throws IOException {
        seeker("13700000001", resume("张三", "1", "101", "Java开发"));
        // Kept in a local so the seeker's side can be queried later with this token.
        String seekerT = seekerToken;
        position(verifiedHr(this), "Java工程师", "101");
        HRMainAct main = hrMain().get();
        ResumeDetailAct detail = firstResume(main);
        click(detail, R.id.tv_resume_right);
        InviteInterviewAct invite = next(detail, InviteInterviewAct.class);
        View root = invite.getWindow().getDecorView();
        // The invite screen opens prefilled with the HR's position, the company address and the HR
        // name.
        assertEquals("Java工程师", text(root, R.id.tv_zhiwei));
        waitFor("company address", () -> ((MyEditItemHR) invite.findViewById(R.id.mii_ii_address)).getText().equals("东北旺西路8号"));
        assertEquals("王经理", ((MyInputItem) invite.findViewById(R.id.mii_ii_person)).getText());

        click(invite, R.id.tv_ii_date);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        click(invite, R.id.tv_ii_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Date and time are accepted at their defaults and joined with a space, to match the
        // server's time field.
        String when = text(root, R.id.tv_ii_date) + " " + text(root, R.id.tv_ii_time);

        click(invite, R.id.mii_ii_address);
        Intent pick = nextIntent(invite, SelectAdressAct.class);
        // The address picker is started by hand with the captured intent, and its result code and
        // intent are then handed back to the invite screen through receiveResult.
        SelectAdressAct map = start(SelectAdressAct.class, pick);
        type(map, R.id.et_sa_search, "望京");
        RecyclerView tips = map.findViewById(R.id.rv_sa_tip);
        waitFor("tips", () -> tips.getChildCount() > 0);
        click(tips.getChildAt(0));
        // Typing produces tips, and picking the first one loads places before the choice is
        // confirmed.
        waitFor("places", () -> ((ListView) map.findViewById(R.id.lv_sa_poi)).getCount() > 0);
        click(map, R.id.tv_sa_sure);
        shadowOf(invite).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String address = ((MyEditItemHR) invite.findViewById(R.id.mii_ii_address)).getText();
        assertTrue(address, address.contains("望京"));
        type(invite, R.id.et_ii_note, "请带上简历");
        click(invite, R.id.tv_ii_submit);
        // Submitting finishes the invite screen and opens the done screen.
        waitFor("invited", () -> invite.isFinishing());
        nextIntent(invite, InviteDoneAct.class);

        // the job seeker sees the invitation
        JsonArray mine = api(seekerT, "app/user/interviewList?status=0", null).getAsJsonObject().getAsJsonArray("rows");
        // status=0 lists the seeker's invitations, and the only one is row 0.
        String id = mine.get(0).getAsJsonObject().get("id").getAsString();
        JsonObject seen = api(seekerT, "common/getInterviewDetail?id=" + id, null).getAsJsonObject();
        assertEquals(when, seen.get("intervieTime").getAsString());
        assertEquals(address, seen.get("address").getAsString());

        // the HR opens the invitation again (from the interview list) and changes the note
        InviteInterviewAct edit = start(InviteInterviewAct.class, new Intent(main, InviteInterviewAct.class).putExtra("id", id));
        // Reopening the screen with the invitation id must load the stored note and position.
        waitFor("invitation loaded", () -> text(edit.getWindow().getDecorView(), R.id.et_ii_note).equals("请带上简历"));
        assertEquals("Java工程师", text(edit.getWindow().getDecorView(), R.id.tv_zhiwei));
        type(edit, R.id.et_ii_note, "改到三楼");
        click(edit, R.id.tv_ii_submit);
        waitFor("edited", () -> edit.isFinishing());
        // Still one invitation, so editing changed it in place; the HR-side detail holds the note
        // in its title field.
        assertEquals(1, api(seekerT, "app/user/interviewList?status=0", null).getAsJsonObject().getAsJsonArray("rows").size());
        JsonObject edited = api(SPUtil.get(SPKey.token, ""), "app/hr/getHrInterviewDetail?id=" + id, null).getAsJsonObject();
        assertEquals("改到三楼", edited.get("title").getAsString());
        assertEquals(address, edited.get("address").getAsString());
    }

    @Test
    public void chatFromResumeAboutTheChosenPosition() throws IOException {
        seeker("13700000001", resume("张三", "1", "101", "Java开发"));
        String t = verifiedHr(this);
        position(t, "Java工程师", "101");
        // Two positions share the same type, and the newest, 架构师, is the one the chat must carry.
        String newest = position(t, "架构师", "101");
        HRMainAct main = hrMain().get();
        waitFor("talent list", () -> ((RecyclerView) talent(main).getView().findViewById(R.id.rl_list)).getChildCount() > 0);
        click(talent(main).getView().findViewById(R.id.ig_search));
        SearchPersonnelNewAct search = next(main, SearchPersonnelNewAct.class);
        type(search, R.id.et_search_input, "张三");
        ((EditText) search.findViewById(R.id.et_search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.rl_list);
        waitFor("result", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        ResumeDetailAct detail = next(search, ResumeDetailAct.class);
        waitFor("resume", () -> text(detail.getWindow().getDecorView(), R.id.tv_pr_name).equals("张三"));
        // The seeker's user id is taken from the resume model to check the chat partner later.
        String friend = ((CustomActionBar) detail.findViewById(R.id.cab_title)).getResumeInfo().getUserId();

        click(detail, R.id.tv_resume_left);
        waitFor("position choice", () -> ShadowDialog.getLatestDialog() instanceof MyPickDialog);
        // the wheel starts in the middle (Java工程师); a tap on the row above picks 架构师
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.picker);
        // Taps one fifth of the height above the centre; on a 600 px wheel that is 300 − 120 =
        // 180, and the wheel must settle on item 0.
        tap(wheel, wheel.getHeight() / 2f - wheel.getHeight() / 5f);
        waitFor("wheel settled", () -> wheel.getCurrentItem() == 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        Intent chat = nextIntent(detail, HRIMActivity.class);
        assertEquals(friend, chat.getStringExtra("friendId"));
        // Starting the chat must store a talk record for this HR and seeker with the chosen
        // position, and save that position's id under "posid".
        TalkBean talk = SQLiteUtils.getInstance().selectTalkByUserId(SPUtil.getUserId(), friend);
        assertEquals(newest, talk.getPositionId());
        assertEquals("架构师", talk.getPositionName());
        assertEquals(newest, SPUtil.get("posid", ""));
    }

    @Test
    public void receivedAttachmentResumeDownloadsTheFile() throws IOException {
        seeker("13700000001", resume("张三", "1", "101", "Java开发"));
        String pos = position(verifiedHr(this), "Java工程师", "101");
        // the seeker uploads a PDF and sends it for the position
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + "app/user/uploadResumeFile?fileName=cv.pdf").openConnection();
        c.setRequestProperty("token", seekerToken);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"cv.pdf\"\r\nContent-Type: application/pdf\r\n\r\n"
                    + "%PDF-1.4 cv\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The answer is parsed here directly, and the attachment id is taken from data.id.
        String att = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
        // Applies with type=2 and the attachment id, so the mailbox row must show an attachment
        // resume.
        api(seekerToken, "app/user/apply?type=2&attachmentId=" + att + "&positionId=" + pos, "{}");

        NewEmailResumeAct mail = start(NewEmailResumeAct.class);
        RecyclerView rows = mail.findViewById(R.id.rl_list);
        waitFor("mail", () -> rows.getChildCount() == 1);
        click(rows.getChildAt(0));
        ResumeDetailAct detail = next(mail, ResumeDetailAct.class);
        assertEquals("张三的附件简历", text(detail.getWindow().getDecorView(), R.id.tv_pdf_enclosure));
        // list() returns null until the folder exists, so the wait checks for that before counting
        // files.
        File dir = new File(Environment.getExternalStorageDirectory(), "cadyd/record");
        click(detail, R.id.rl_enclosure);
        waitFor("downloaded", () -> dir.list() != null && dir.list().length == 1);
        // The single downloaded file must contain exactly the uploaded body.
        assertEquals("%PDF-1.4 cv", new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8));
    }
}
