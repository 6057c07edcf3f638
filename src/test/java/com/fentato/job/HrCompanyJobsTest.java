/*
 * Robolectric tests of the HR user's side of the app: the profile gate on the mine tab, the
 * profile editor, and creating, binding or editing a company. They also cover the verification
 * cycle, which the test server reviews, plus favourite and received resumes, interview
 * invitations, a web-login QR scan and the switch-company offer. Data that other users would make
 * is seeded by the static api method, which speaks HTTP straight to JobApp.BASE_URL. Screens are
 * then driven by clicks, pickers are answered through shadow activity results, and waitFor polls
 * until the asynchronous loads and uploads have finished.
 */
package com.fentato.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.provider.MediaStore;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.ui.act.CaptureActivity;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.hr.mine.act.InterviewListAct;
import com.fentato.job.hr.mine.act.NewCollectionResumeAct;
import com.fentato.job.hr.mine.act.NewEmailResumeAct;
import com.fentato.job.hr.mine.company.CompanyInfoAct;
import com.fentato.job.hr.mine.company.EditCompanyAct;
import com.fentato.job.hr.personnel.ui.InviteInterviewAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.zxing.ZXingUtils;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import java.util.Collections;
import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.hr.mine.HRMineFrg;
import com.fentato.job.hr.mine.act.EditMIneInfoAct;
import com.fentato.job.hr.mine.act.HandleFaultAct;
import com.fentato.job.hr.mine.act.HandleingAct;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.tools.SQLiteUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jobserver.JobServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HR user's company, its verification and the HR "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class HrCompanyJobsTest extends AppTest {

    // ---- helpers ----



    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls the server as another client would; fails unless the answer's code is "0". */
    static JsonObject api(String token, String path, String json) throws IOException {
        // The path is simply appended to BASE_URL, so it may carry a query string.
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + path).openConnection();
        // A null token sends no token header, as in the public company-detail reads.
        if (token != null) c.setRequestProperty("token", token);
        // With a body, setDoOutput makes HttpURLConnection send a POST with JSON; without one the
        // request is a GET.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The message is the whole reply, so a failing call shows what the server answered.
        assertEquals(o.toString(), "0", o.get("code").getAsString());
        // Callers get data when it is an object; when data is missing or is an array or a value,
        // they get the whole envelope instead.
        return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    /** The "total" of a paged list the server answers. */
    static int total(String token, String path) {
        try {
            return api(token, path, null).get("total").getAsInt();
        } catch (IOException e) {
            // The IOException is wrapped unchecked so total can be called inside waitFor lambdas,
            // which cannot throw checked exceptions.
            throw new java.io.UncheckedIOException(e);
        }
    }

    static String hrToken() {
        // This is the token the app saved at its last login, or an empty string if there is none.
        return SPUtil.get(SPKey.token, "");
    }

    /** The logged-in HR user as the server has it. */
    static JsonObject me() throws IOException {
        return api(hrToken(), "app/hr/getHrInfo", null);
    }

    /** A real PNG file, as the gallery would hold one. */
    static Uri picture(String name) throws IOException {
        File f = new File(JobApp.getJobApp().getCacheDir(), name + ".png");
        // ImageIO writes a blank 400x300 RGB PNG on the JVM side into the app's cache, and the
        // screens then read it back through a file URI.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    /** Answers the system picker the screen opened with the given pictures. */
    static void pick(Activity a, Uri... uris) {
        // The screen must have just started a GET_CONTENT request for a result. At least one uri
        // is required, because the first is read without a check.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        Intent data = new Intent().setData(uris[0]);
        // For several pictures, ClipData holds all of them, with the first repeated as its first
        // item, the way a multi-select gallery answers.
        if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
            data.setClipData(clip);
        }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
        // idle runs the looper, so the screen handles the result before the next step.
        idle();
    }

    /** Answers the picker screen of the given class with a result code and extras. */
    static void answer(Activity a, Class<?> picker, int resultCode, Intent data) {
        // Unlike pick, this checks the target activity's class, and it passes any result code the
        // screen expects, such as 220 for the city or 200 for the address.
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(picker.getName(), req.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(req.intent, resultCode, data);
        idle();
    }

    /** The dictionary the app syncs on start. */
    static void syncDictionary() {
        // The service is created and given one start command, then the wait lasts until dictionary
        // type "fuli" has an id and at least one code.
        Robolectric.buildService(SyncDicService.class).create().startCommand(0, 1);
        waitFor("the dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("fuli") != null
                && !SQLiteUtils.getInstance().selectDicCodebyCodeId(SQLiteUtils.getInstance().selectDicIdbyName("fuli")).isEmpty());
    }

    /** Logs in as HR and opens the mine tab once the profile has arrived. */
    private HRMineFrg mine(String mobile) {
        loginBySms("2", mobile);
        return mineTab();
    }

    private static HRMineFrg mineTab() {
        // The frg extra of 2 opens HRMainAct on the mine tab; if several HRMineFrg instances
        // exist, the last one found is taken.
        HRMainAct main = start(HRMainAct.class, new Intent(JobApp.getJobApp(), HRMainAct.class).putExtra("frg", 2));
        HRMineFrg frg = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HRMineFrg) frg = (HRMineFrg) f;
        }
        // This final copy exists only so the lambda below can capture it.
        HRMineFrg mine = frg;
        // The private mHrUser is read by reflection; a filled inbox count shows that the counts
        // answer has arrived as well.
        waitFor("the HR profile", () -> field(mine, "mHrUser") != null
                && ((TextView) mine.getView().findViewById(R.id.inboxCounts)).length() > 0);
        return mine;
    }

    private static void clickMine(HRMineFrg frg, int id) {
        click(frg.getView().findViewById(id));
    }

    /**
     * MyInputItemHR takes setRightText and any other view is treated as a TextView; idle lets
     * their listeners run.
     */
    private static void setItem(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof MyInputItemHR) ((MyInputItemHR) v).setRightText(text);
        else ((TextView) v).setText(text);
        idle();
    }

    /** Fills in the HR profile through the server, as the profile editor does. */
    static void profile() throws IOException {
        // Filling the profile over the API lets a test skip the editor and reach screens that the
        // mine tab gates behind a profile.
        api(hrToken(), "app/hr/updateHrInfo", "{\"hrName\":\"王芳\",\"duty\":\"招聘经理\",\"sex\":2,\"email\":\"wf@xc.com\"}");
    }

    /**
     * new char[8] holds eight NUL characters, and replace swaps each for the sentence, so the
     * description is that sentence eight times over, well above the 100-character minimum the
     * create pages enforce.
     */
    static final String DESC = new String(new char[8]).replace("\0", "公司专注企业软件研发与服务，团队一百余人。");

    /** Creates a company through the server, as the create pages do; returns its id. */
    static String company(String name) throws IOException {
        // By default the company gets one photo, pointing at a file the server itself serves.
        return company(name, ",\"pics\":[{\"path\":\"" + JobApp.BASE_URL + "files/banner1.png\"}]");
    }

    /** A company with the given photos part of the request (empty: none). */
    static String company(String name, String pics) throws IOException {
        // pics is a raw JSON fragment that starts with a comma and is placed just before the
        // closing brace; an empty string leaves out the pics key entirely. The returned companyId
        // comes from the reply's data object.
        return api(hrToken(), "app/hr/updateCompany", "{\"companyName\":\"" + name + "\",\"companyCode\":\"91310000MA1FL0XX3K\","
                + "\"companySize\":\"501\",\"companyType\":\"602\",\"industry\":\"701\",\"phases\":\"801\",\"fulis\":[\"901\"],"
                + "\"city\":\"310100\",\"cityName\":\"上海\",\"companyAdderss\":\"上海市徐汇区漕溪北路1号\",\"latitude\":\"31.19\",\"longitude\":\"121.43\","
                + "\"phone\":\"021-12345678\",\"webSit\":\"\",\"avatar\":\"" + JobApp.BASE_URL + "files/banner1.png\",\"companyDesc\":\"" + DESC + "\"" + pics + "}")
                .get("companyId").getAsString();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must exist and still be showing.
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d;
    }

    // ---- jobs ----

    /** Gate: a new HR has no profile; every entry prompts "去完善", which opens the editor. */
    @Test
    public void mineTabPromptsToCompleteTheProfile() {
        HRMineFrg frg = mine("13800000001");
        // A new HR has no favourite resumes, so the count reads "0".
        assertEquals("0", ((TextView) frg.getView().findViewById(R.id.favoResumeCounts)).getText().toString());
        clickMine(frg, R.id.miv_mine_collection_resume);
        Dialog d = dialog();
        assertTrue(d instanceof JobTipDialog);
        assertEquals("您还未完善个人信息", ((TextView) d.findViewById(R.id.tv_tip)).getText().toString());
        click(d.findViewById(R.id.yes));
        EditMIneInfoAct edit = next(frg.getActivity(), EditMIneInfoAct.class);
        // The editor opens prefilled with the mobile number used to log in.
        assertEquals("13800000001", ((MyInputItemHR) edit.findViewById(R.id.mei_resume_mobile)).getText());
    }

    /** The profile editor: gallery avatar, name, sex, duty, email and WeChat are saved. */
    @Test
    public void editHrProfile() throws IOException {
        HRMineFrg frg = mine("13800000002");
        clickMine(frg, R.id.rl_mine_info);
        // Without a profile, this entry also asks first, and yes opens the editor.
        click(dialog().findViewById(R.id.yes));
        EditMIneInfoAct edit = next(frg.getActivity(), EditMIneInfoAct.class);
        click(edit, R.id.rl_resume_head);
        // The second option of the avatar dialog opens the gallery, which the pick below answers.
        click(dialog().findViewById(R.id.tv_item_2));
        pick(edit, picture("avatar"));
        setItem(edit, R.id.mei_resume_name, "王芳");
        click(edit, R.id.rb_female);
        setItem(edit, R.id.mei_resume_position, "招聘经理");
        setItem(edit, R.id.mei_resume_email, "wangfang@xc");
        click(edit, R.id.tv_resume_next);
        // An address without a domain suffix is refused by a toast and nothing is saved.
        assertEquals("邮箱格式不正确", toast());
        setItem(edit, R.id.mei_resume_email, "wangfang@xc.com");
        setItem(edit, R.id.mei_resume_wechat, "wf_hr2024");
        // The avatar is uploaded in the background; saving waits until the uploaded address is set
        // on the private mHrUser.
        waitFor("the avatar upload", () -> ((HrUser) field(edit, "mHrUser")).getAvatar() != null);
        click(edit, R.id.tv_resume_next);
        waitFor("the save", edit::isFinishing);
        JsonObject hr = me();
        assertEquals("王芳", hr.get("hrName").getAsString());
        assertEquals(2, hr.get("sex").getAsInt());
        assertEquals("招聘经理", hr.get("duty").getAsString());
        assertEquals("wf_hr2024", hr.get("weiXin").getAsString());
        assertTrue(hr.get("avatar").getAsString().startsWith("http"));
        // isIntegrity is 2 once the profile is complete; it becomes 3 after a company is created
        // and drops back to 2 after unbinding.
        assertEquals(2, hr.get("isIntegrity").getAsInt());
        HRMineFrg again = mineTab();
        assertEquals("王芳", ((TextView) again.getView().findViewById(R.id.tv_mine_name)).getText().toString());
    }

    /** Mistake: "next" with no company name typed. */
    @Test
    public void emptyCompanyNameIsRefused() throws IOException {
        loginBySms("2", "13800000003");
        // The profile is filled over the API, so the company entry opens without the profile
        // prompt.
        profile();
        HRMineFrg frg = mineTab();
        clickMine(frg, R.id.miv_hm_company);
        CreatCompanyAct create = next(frg.getActivity(), CreatCompanyAct.class);
        click(create, R.id.tv_bind_next);
        assertEquals("请输入公司名称", toast());
    }

    /** Create: the four pages, then the offer to verify. */
    @Test
    public void createCompanyOverFourPages() throws IOException {
        loginBySms("2", "13800000004");
        profile();
        syncDictionary();
        HRMineFrg frg = mineTab();
        clickMine(frg, R.id.miv_hm_company);
        CreatCompanyAct a = next(frg.getActivity(), CreatCompanyAct.class);
        type(a, R.id.et_bind_company, "星辰软件有限公司");
        click(a, R.id.tv_bind_next);
        // page 1
        View p1 = page(a, 1);
        click(p1.findViewById(R.id.rl_cc_logo));
        pick(a, picture("logo"));
        click(p1.findViewById(R.id.tv_cc_next));
        assertEquals("请上传公司Logo", toast());
        // Each poll clicks next again; while the logo upload is still running the same toast
        // returns, and once it is done the toast changes to the next check's message.
        waitFor("the logo upload", () -> {
            click(p1.findViewById(R.id.tv_cc_next));
            return !"请上传公司Logo".equals(toast());
        });
        ((MyInputItemHR) p1.findViewById(R.id.mei_cc_code)).setRightText("91310000MA1FL0XX3K");
        // Each of the four pickers is opened and confirmed with ok, keeping the dialog's initial
        // choice.
        for (int id : new int[]{R.id.tv_cc_type, R.id.tv_cc_industry, R.id.tv_cc_phases, R.id.tv_cc_companySize}) {
            click(p1.findViewById(id));
            click(dialog().findViewById(R.id.ok));
        }
        ((MyInputItemHR) p1.findViewById(R.id.mii_cc_mobile)).setRightText("021-55556666");
        ((MyInputItemHR) p1.findViewById(R.id.mii_cc_url)).setRightText("www.xingchen.com");
        click(p1.findViewById(R.id.mei_cc_city));
        answer(a, SelectCityAct.class, 220, new Intent().putExtra("name", "上海").putExtra("code", "310100"));
        click(p1.findViewById(R.id.ll_ce_address));
        answer(a, SelectAdressAct.class, 200, new Intent()
                .putExtra("selectAdress", "上海市浦东新区世纪大道100号").putExtra("mLatitude", "31.23").putExtra("mLongitude", "121.50"));
        // The city's display name from the picker result must appear on the page.
        assertEquals("上海", ((MyEditItemHR) p1.findViewById(R.id.mei_cc_city)).getText());
        click(p1.findViewById(R.id.tv_cc_next));
        // page 2
        View p2 = page(a, 2);
        ViewGroup labels = p2.findViewById(R.id.lv_rp_labels_checkable);
        click(labels.getChildAt(0));
        ((TextView) p2.findViewById(R.id.et_cc_describe)).setText("短");
        click(p2.findViewById(R.id.tv_cc_next));
        // A description shorter than 100 characters is refused.
        assertEquals("公司描述要在100字以上", toast());
        StringBuilder desc = new StringBuilder();
        while (desc.length() < 120) desc.append("星辰软件专注企业级软件研发与服务。");
        ((TextView) p2.findViewById(R.id.et_cc_describe)).setText(desc);
        click(p2.findViewById(R.id.tv_cc_next));
        // page 3
        View p3 = page(a, 3);
        RecyclerView photos = p3.findViewById(R.id.recycler);
        click(photos.findViewById(R.id.rl_image_add));
        pick(a, picture("office1"), picture("office2"));
        // Two photos were picked, and the adapter counts 3 items, which includes the add item
        // tapped above.
        assertEquals(3, photos.getAdapter().getItemCount());
        click(p3.findViewById(R.id.tv_cc_next));
        // Saving the last page ends in a confirm dialog that offers to verify the company.
        waitFor("the offer to verify", () -> ShadowDialog.getLatestDialog() instanceof JobConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        click(dialog().findViewById(R.id.yes));
        Intent verify = nextIntent(a, VerificationAct.class);
        // The saved company is read over the public detail call with no token.
        JsonObject c = api(null, "common/getCompanyDetail?companyId=" + verify.getStringExtra("companyId"), null);
        assertEquals("星辰软件有限公司", c.get("companyName").getAsString());
        assertEquals("上海", c.get("cityName").getAsString());
        assertEquals("021-55556666", c.get("phone").getAsString());
        assertEquals(2, c.getAsJsonArray("pics").size());
        assertEquals(1, c.getAsJsonArray("fulisName").size());
        assertTrue(c.get("avatar").getAsString().startsWith("http"));
        // The typed description and the stored one are compared after trimming.
        assertEquals(desc.toString().trim(), c.get("companyDesc").getAsString());
        assertEquals(3, me().get("isIntegrity").getAsInt());
    }

    private static View page(CreatCompanyAct a, int index) {
        android.support.v4.view.ViewPager vp = a.findViewById(R.id.vp_main_frg);
        // The message is built once, before waiting, so it shows the last toast from before the
        // wait. A stuck validation can still be seen there.
        waitFor("page " + index + " (last toast " + toast() + ")", () -> vp.getCurrentItem() == index);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The page is matched by identity with getItem(index), so this works only if the
            // adapter returns the same fragment instance on every call.
            if (f.getView() != null && vp.getAdapter() != null
                    && f == ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Uploads the licence and the proof of employment and submits them. */
    private static void submit(VerificationAct v) throws IOException {
        click(v, R.id.iv_verification_licenseUrl);
        pick(v, picture("licence"));
        // Next is clicked until the toast asks for the proof of employment, which means the
        // licence upload has finished.
        waitFor("the licence upload", () -> "请上传在职证明".equals(clickNext(v)));
        click(v, R.id.iv_verification_relationShip);
        pick(v, picture("proof"));
        // The proof's upload is done once the private relationShip field is set.
        waitFor("the proof upload", () -> field(v, "relationShip") != null);
        click(v, R.id.tv_bind_next);
        waitFor("the submission", v::isFinishing);
    }

    /** Submitted, waiting, rejected three times (edit the company; verify again from the mine tab; edit it from its page), approved. */
    @Test
    public void verifyCompanyUntilApproved() throws IOException {
        loginBySms("2", "13800000005");
        profile();
        syncDictionary();
        String companyId = company("远航物流有限公司");
        HRMineFrg frg = mineTab();
        TextView link = frg.getView().findViewById(R.id.tv_mine_company);
        // A company that was never verified shows the link text "去认证>".
        assertEquals("去认证>", link.getText().toString());
        click(link);
        VerificationAct v = next(frg.getActivity(), VerificationAct.class);
        click(v, R.id.tv_bind_next);
        assertEquals("请上传营业执照", toast());
        submit(v);
        // After submission, isAuth is 1 and the server holds exactly this HR's verification as
        // pending.
        assertEquals(1, me().get("isAuth").getAsInt());
        String hrId = SPUtil.get(SPKey.hrId, "");
        assertEquals(Collections.singletonList(hrId), server.pendingVerifications());
        HandleingAct first = next(v, HandleingAct.class);
        refresh(first);
        // still pending: the waiting page is replaced by a new one, not stacked
        HandleingAct wait = next(first, HandleingAct.class);
        // While the verification is pending, a refresh starts a new waiting page and finishes the
        // old one.
        assertTrue(first.isFinishing());
        // rejected: the details do not match the licence; the owner edits the company
        server.reviewVerification(hrId, false, "1");
        refresh(wait);
        HandleFaultAct fault = next(wait, HandleFaultAct.class);
        waitFor("the reason", () -> text(fault, R.id.tv_reason).length() > 0);
        assertEquals("营业执照与公司填写信息不一致", text(fault, R.id.tv_reason));
        assertEquals("重新认证", text(fault, R.id.tv_operate));
        click(fault, R.id.tv_operate);
        EditCompanyAct edit = next(fault, EditCompanyAct.class);
        waitFor("the details", () -> "远航物流有限公司".equals(((MyInputItemHR) edit.findViewById(R.id.mei_cc_name)).getText()));
        ((MyInputItemHR) edit.findViewById(R.id.mei_cc_name)).setRightText("远航物流(上海)有限公司");
        click(edit, R.id.tv_cc_next);
        waitFor("the save (last toast " + toast() + ")", edit::isFinishing);
        // Saving the edited company sends the HR back to a waiting page, and the verification is
        // pending again.
        nextIntent(edit, HandleingAct.class);
        assertEquals(Collections.singletonList(hrId), server.pendingVerifications());
        // rejected: the licence picture is unusable; the mine tab offers to verify again
        server.reviewVerification(hrId, false, "3");
        HRMineFrg mine = mineTab();
        TextView retry = mine.getView().findViewById(R.id.tv_mine_company);
        // After this rejection, the mine tab's link turns visible and reads "重新认证>".
        waitFor("the reason on the mine tab", () -> retry.getVisibility() == View.VISIBLE && "重新认证>".equals(retry.getText().toString()));
        click(retry);
        VerificationAct again = next(mine.getActivity(), VerificationAct.class);
        submit(again);
        HandleingAct wait2 = next(again, HandleingAct.class);
        // rejected: the owner edits the company from its page, saves and is back on that page
        server.reviewVerification(hrId, false, "4");
        HRMineFrg third = mineTab();
        waitFor("the reason on the mine tab", () -> "重新认证>".equals(((TextView) third.getView().findViewById(R.id.tv_mine_company)).getText().toString()));
        clickMine(third, R.id.miv_hm_company);
        CompanyInfoAct info = next(third.getActivity(), CompanyInfoAct.class);
        waitFor("the company", () -> info.findViewById(R.id.sv_company_info).getVisibility() == View.VISIBLE);
        click(info, R.id.tv_company_edit);
        EditCompanyAct fix = next(info, EditCompanyAct.class);
        waitFor("the details", () -> "远航物流(上海)有限公司".equals(((MyInputItemHR) fix.findViewById(R.id.mei_cc_name)).getText()));
        click(fix, R.id.tv_cc_next);
        waitFor("the save (last toast " + toast() + ")", fix::isFinishing);
        // Approval is given only after the third fix; the refresh must then open HRMainAct on tab
        // 2.
        server.reviewVerification(hrId, true, "");
        refresh(wait2);
        assertEquals(2, nextIntent(wait2, HRMainAct.class).getIntExtra("frg", -1));
        assertEquals(2, me().get("isAuth").getAsInt());
        // The company keeps the name from the first edit.
        assertEquals("远航物流(上海)有限公司", api(null, "common/getCompanyDetail?companyId=" + companyId, null).get("companyName").getAsString());
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, not its superclasses;
            // a missing field fails the test.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String clickNext(VerificationAct v) {
        click(v, R.id.tv_bind_next);
        // Returns the latest toast, which can still be one from an earlier click if this click
        // shows none.
        return toast();
    }

    /** Pulls the waiting page to refresh and waits for the screen it leads to. */
    private static void refresh(HandleingAct wait) {
        // Old starts are cleared, so an activity started earlier is not taken as the verdict.
        shadowOf(wait).clearNextStartedActivities();
        SmartRefreshLayout srl = wait.findViewById(R.id.srl_state);
        srl.autoRefresh();
        // The verdict is either a newly started screen or this page finishing.
        waitFor("the verdict", () -> shadowOf(wait).peekNextStartedActivity() != null || wait.isFinishing());
    }

    // ---- data other users make ----

    /** Profile, company, approved verification and one open position of the logged-in HR; returns the position id. */
    static String verifiedHrWithPosition(JobServer server) throws IOException {
        profile();
        company("蓝海网络科技有限公司");
        // Verification is submitted with placeholder file names and then approved directly on the
        // test server, so no upload is needed.
        api(hrToken(), "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        server.reviewVerification(SPUtil.get(SPKey.hrId, ""), true, "");
        // The reply carries the new position's id under resumeId.
        return api(hrToken(), "app/hr/updatePosition", "{\"title\":\"Java工程师\",\"positionType\":\"101\",\"city\":\"310100\",\"cityName\":\"上海\"}")
                .get("resumeId").getAsString();
    }

    /** A job seeker with a resume; returns {token, userId, resumeId}. */
    static String[] seeker(JobServer server, String mobile, String name) throws IOException {
        api(null, "common/getCheckCode?mobile=" + mobile, null);
        // Logging in uses the code the test server last sent to that mobile, with login type "0".
        JsonObject u = api(null, "app/user/login", "{\"mobile\":\"" + mobile + "\",\"password\":\"" + server.lastSmsCode(mobile) + "\",\"type\":\"0\"}");
        String token = u.get("token").getAsString();
        String resumeId = api(token, "app/user/resume", "{\"trueName\":\"" + name + "\",\"sex\":1,\"city\":\"310100\",\"cityName\":\"上海\"}")
                .get("resumeId").getAsString();
        // The order is token, user id and resume id, and callers index into the array by that
        // order.
        return new String[]{token, u.get("id").getAsString(), resumeId};
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rl_list);
    }

    static int rows(Activity a) {
        // Returns 0 before the list has an adapter.
        return list(a).getAdapter() == null ? 0 : list(a).getAdapter().getItemCount();
    }

    /** Swipes a row open and taps its "删除". */
    static void swipeDelete(RecyclerView rv, int pos) {
        // The row must be laid out at that position and be a SwipeMenuLayout.
        SwipeMenuLayout row = (SwipeMenuLayout) rv.getLayoutManager().findViewByPosition(pos);
        // The right menu opens with duration 0, and idle lets it settle before its button is
        // tapped.
        row.smoothOpenRightMenu(0);
        idle();
        for (int i = 0; i < row.getChildCount(); i++) {
            View v = row.getChildAt(i);
            // The first non-empty menu view is taken, and its first button is the one tapped.
            if (v instanceof SwipeMenuView && ((ViewGroup) v).getChildCount() > 0) {
                click(((ViewGroup) v).getChildAt(0));
                return;
            }
        }
        throw new AssertionError("no swipe menu");
    }

    static void tapRow(RecyclerView rv, int pos) {
        // The position must be laid out, or the view to click is null.
        click(rv.getLayoutManager().findViewByPosition(pos));
    }

    /** An HR binds an existing company, sees its page with photos, previews it and unbinds. */
    @Test
    public void bindExistingCompanyViewAndUnbind() throws IOException {
        loginBySms("2", "13800000006");
        profile();
        String companyId = company("云帆教育科技有限公司");
        // A second HR logs in and binds the company the first one created, finding it by part of
        // its name.
        loginBySms("2", "13800000007");
        profile();
        HRMineFrg frg = mineTab();
        clickMine(frg, R.id.miv_hm_company);
        CreatCompanyAct a = next(frg.getActivity(), CreatCompanyAct.class);
        type(a, R.id.et_bind_company, "云帆");
        RecyclerView found = a.findViewById(R.id.rl_bind_list);
        waitFor("the companies found", () -> found.getAdapter().getItemCount() == 1);
        tapRow(found, 0);
        click(dialog().findViewById(R.id.yes));
        waitFor("the binding", a::isFinishing);
        // Binding finishes the create page and offers verification for the bound company.
        assertEquals(companyId, nextIntent(a, VerificationAct.class).getStringExtra("companyId"));
        assertEquals(companyId, me().get("companyId").getAsString());
        // my company (isAuth 0)
        HRMineFrg mine = mineTab();
        clickMine(mine, R.id.miv_hm_company);
        CompanyInfoAct info = next(mine.getActivity(), CompanyInfoAct.class);
        waitFor("the company", () -> info.findViewById(R.id.sv_company_info).getVisibility() == View.VISIBLE);
        assertEquals("云帆教育科技有限公司", text(info, R.id.mei_cc_name));
        // The one photo is the default that company() added.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // The binding HR sees no edit button, while the HR who created a company sees one in
        // editCompanyInfo.
        assertEquals(View.GONE, info.findViewById(R.id.tv_company_edit).getVisibility());
        click(info.findViewById(R.id.cab_title).findViewById(R.id.tv_toolbar_right));
        Intent preview = nextIntent(info, NewCompanyDetailAct.class);
        // The toolbar's right action previews the company page with type 1, where the job seeker's
        // path uses 2.
        assertEquals(1, preview.getIntExtra("type", 0));
        click(info, R.id.tv_company_unbind);
        click(dialog().findViewById(R.id.yes));
        waitFor("the unbinding", info::isFinishing);
        assertEquals("解绑成功", toast());
        // After unbinding, the profile has no companyId and isIntegrity is back to 2.
        assertTrue(!me().has("companyId"));
        assertEquals(2, me().get("isIntegrity").getAsInt());
    }

    /** The owner of a company without photos sees it, edits its phone and description and saves. */
    @Test
    public void editCompanyInfo() throws IOException {
        loginBySms("2", "13800000008");
        profile();
        syncDictionary();
        // An empty pics fragment creates the company without photos.
        String companyId = company("青禾食品有限公司", "");
        HRMineFrg mine = mineTab();
        clickMine(mine, R.id.miv_hm_company);
        CompanyInfoAct info = next(mine.getActivity(), CompanyInfoAct.class);
        waitFor("the company", () -> info.findViewById(R.id.sv_company_info).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_company_edit).getVisibility());
        click(info, R.id.tv_company_edit);
        EditCompanyAct edit = next(info, EditCompanyAct.class);
        waitFor("the details", () -> "青禾食品有限公司".equals(((MyInputItemHR) edit.findViewById(R.id.mei_cc_name)).getText()));
        ((MyInputItemHR) edit.findViewById(R.id.mii_cc_mobile)).setRightText("0571-87654321");
        StringBuilder desc = new StringBuilder();
        while (desc.length() < 120) desc.append("青禾食品生产健康零食，覆盖全国二十个省市。");
        ((TextView) edit.findViewById(R.id.et_cc_describe)).setText(desc);
        click(edit, R.id.tv_cc_type);
        // The type picker is confirmed with its initial choice, and that shown name must match the
        // saved companyTypeName.
        click(dialog().findViewById(R.id.ok));
        click(edit, R.id.tv_cc_next);
        waitFor("the save (last toast " + toast() + ")", edit::isFinishing);
        JsonObject c = api(null, "common/getCompanyDetail?companyId=" + companyId, null);
        assertEquals("0571-87654321", c.get("phone").getAsString());
        assertEquals(desc.toString().trim(), c.get("companyDesc").getAsString());
        assertEquals(text(edit, R.id.tv_cc_type), c.get("companyTypeName").getAsString());
        // Saving the edit adds no photos.
        assertEquals(0, c.getAsJsonArray("pics").size());
    }

    /** Favourite resumes: listed, opened, removed by swipe. */
    @Test
    public void favouriteResumes() throws IOException {
        loginBySms("2", "13800000009");
        String positionId = verifiedHrWithPosition(server);
        String[] li = seeker(server, "13900000001", "李雷");
        api(hrToken(), "app/hr/saveFavirateResume", "{\"resumeId\":\"" + li[2] + "\",\"positionId\":\"" + positionId + "\"}");
        HRMineFrg mine = mineTab();
        // The mine tab counts the one resume saved over the API.
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.favoResumeCounts)).getText().toString());
        clickMine(mine, R.id.miv_mine_collection_resume);
        Activity fav = next(mine.getActivity(), NewCollectionResumeAct.class);
        waitFor("the list", () -> rows(fav) == 1);
        tapRow(list(fav), 0);
        assertEquals(li[2], nextIntent(fav, ResumeDetailAct.class).getStringExtra("resumeId"));
        swipeDelete(list(fav), 0);
        // The row is gone at once, while the server's removal is polled separately.
        assertEquals(0, rows(fav));
        waitFor("the removal", () -> total(hrToken(), "app/hr/getFarvResumeList") == 0);
    }

    /** Interview invitations sent, by state; a pending one opens the invitation editor. */
    @Test
    public void sentInterviewInvitations() throws IOException {
        loginBySms("2", "13800000010");
        String positionId = verifiedHrWithPosition(server);
        String[] li = seeker(server, "13900000002", "韩梅梅");
        String id = api(hrToken(), "app/hr/inviteInterview", "{\"userId\":\"" + li[1] + "\",\"positionId\":\"" + positionId
                + "\",\"address\":\"上海市黄浦区南京路1号\",\"phone\":\"021-12345678\",\"intervieTime\":\"2030-01-02 10:00\"}").toString();
        HRMineFrg mine = mineTab();
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.interviewCounts)).getText().toString());
        clickMine(mine, R.id.miv_mine_invited_resume);
        Activity list = next(mine.getActivity(), InterviewListAct.class);
        waitFor("the pending invitations", () -> rows(list) == 1);
        // With no finished invitations the list is hidden, and switching back to the pending tab
        // shows it again.
        click(list, R.id.tv_actionbar_started);
        waitFor("no finished invitations", () -> list(list).getVisibility() == View.GONE);
        click(list, R.id.tv_actionbar_unstart);
        waitFor("the pending invitations again", () -> list(list).getVisibility() == View.VISIBLE);
        tapRow(list(list), 0);
        Intent edit = nextIntent(list, InviteInterviewAct.class);
        // The pending invitation opens the editor with a non-empty id.
        assertTrue(!edit.getStringExtra("id").isEmpty());
    }

    /** Received resumes: listed, opened, deleted by swipe. */
    @Test
    public void receivedResumes() throws IOException {
        loginBySms("2", "13800000011");
        String positionId = verifiedHrWithPosition(server);
        String[] li = seeker(server, "13900000003", "王小明");
        // The seeker applies with their own token, which puts the resume into this HR's inbox.
        api(li[0], "app/user/apply?positionId=" + positionId, null);
        HRMineFrg mine = mineTab();
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.inboxCounts)).getText().toString());
        clickMine(mine, R.id.miv_mine_email_resume);
        Activity inbox = next(mine.getActivity(), NewEmailResumeAct.class);
        waitFor("the list", () -> rows(inbox) == 1);
        tapRow(list(inbox), 0);
        Intent detail = nextIntent(inbox, ResumeDetailAct.class);
        assertEquals(li[2], detail.getStringExtra("resumeId"));
        swipeDelete(list(inbox), 0);
        // Unlike the favourites, deleting a received resume needs a confirmation.
        click(dialog().findViewById(R.id.yes));
        assertEquals(0, rows(inbox));
        waitFor("the deletion", () -> total(hrToken(), "app/hr/myNoticeList?type=2") == 0);

        // the list ended at its first page; 21 more apply: a pull shows 20, loading more reaches the 21st
        for (int i = 0; i < 21; i++) {
            // The mobiles are "139000001" followed by 10 to 30, giving 21 distinct numbers ending
            // 110 to 130.
            api(seeker(server, "139000001" + (10 + i), "求职者" + i)[0], "app/user/apply?positionId=" + positionId, null);
        }
        SmartRefreshLayout srl = inbox.findViewById(R.id.srl_list);
        // autoRefresh is retried until it starts; 20 rows per page then leaves the 21st for
        // load-more.
        waitFor("the pull", srl::autoRefresh);
        waitFor("page 1", () -> rows(inbox) == 20);
        waitFor("load more", srl::autoLoadMore);
        waitFor("page 2", () -> rows(inbox) == 21);
    }

    /** The camera photographs a web-login QR code; the server records the login. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanWebLoginCode() throws IOException {
        // The camera permission is granted before the scanner opens.
        shadowOf(JobApp.getJobApp()).grantPermissions(android.Manifest.permission.CAMERA);
        loginBySms("2", "13800000012");
        profile();
        HRMineFrg mine = mineTab();
        clickMine(mine, R.id.iv_mine_scan);
        CaptureActivity cap = next(mine.getActivity(), CaptureActivity.class);
        ShadowActivity.IntentForResult camera = shadowOf(cap).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The scanner reads the photo from the EXTRA_OUTPUT uri it passed, so the test writes a QR
        // PNG of the uuid there before answering.
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = cap.getContentResolver().openOutputStream(out)) {
            ZXingUtils.generateBitmap("weblogin-7d3f9a", 600, 600).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        // The result carries no data, because the picture is already at the output uri.
        shadowOf(cap).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor("the web login", cap::isFinishing);
        assertEquals("weblogin-7d3f9a", shadowOf(cap).getResultIntent().getStringExtra("result"));
        // The scan endpoint is queried directly, skipping api's code check; its message shows the
        // uuid was already used, so the app's scan reached the server.
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + "app/hr/hrScan?uuid=weblogin-7d3f9a").openConnection();
        c.setRequestProperty("token", hrToken());
        JsonObject again = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("二维码已使用", again.get("message").getAsString());
    }

    /** Switch company: B bound to a company whose verification by A was rejected is offered 切换公司. */
    @Test
    public void rejectedVerificationOfAnotherHrOffersSwitchCompany() throws IOException {
        loginBySms("2", "13800000013");
        profile();
        String companyId = company("鼎盛建材有限公司");
        // The first HR submits verification and is rejected with reason "1" before the second HR
        // binds the same company.
        api(hrToken(), "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        String hrA = SPUtil.get(SPKey.hrId, "");
        server.reviewVerification(hrA, false, "1");
        loginBySms("2", "13800000014");
        profile();
        HRMineFrg frg = mineTab();
        clickMine(frg, R.id.miv_hm_company);
        CreatCompanyAct a = next(frg.getActivity(), CreatCompanyAct.class);
        type(a, R.id.et_bind_company, "鼎盛");
        RecyclerView found = a.findViewById(R.id.rl_bind_list);
        waitFor("the companies found", () -> found.getAdapter().getItemCount() == 1);
        tapRow(found, 0);
        click(dialog().findViewById(R.id.yes));
        waitFor("the binding", a::isFinishing);
        HRMineFrg mine = mineTab();
        // After binding, the company id stored in preferences is the first HR's company.
        assertEquals(companyId, SPUtil.get(SPKey.companyId, ""));
        HandleFaultAct.startAction(mine.getActivity());
        HandleFaultAct fault = next(mine.getActivity(), HandleFaultAct.class);
        waitFor("the reason", () -> text(fault, R.id.tv_reason).length() > 0);
        // The verification on record for the company belongs to the first HR, not the one logged
        // in.
        assertEquals(hrA, api(hrToken(), "app/hr/getAuthentication?companyId=" + companyId, null).get("hrId").getAsString());
        assertEquals("营业执照与公司填写信息不一致", text(fault, R.id.tv_reason));
        // Because the rejected verification is the other HR's, the action offered is "切换公司" rather
        // than "重新认证", and it leads to the create page.
        assertEquals("切换公司", text(fault, R.id.tv_operate));
        click(fault, R.id.tv_operate);
        nextIntent(fault, CreatCompanyAct.class);
    }
}
