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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** Jobs 60-70: the HR user's company, its verification and the HR "mine" tab. */
@RunWith(RobolectricTestRunner.class)
public class HrCompanyJobsTest extends AppTest {

    // ---- helpers ----

    /** Like waitFor, but also lets the app's delayed posts (500 ms loading pauses) run. */
    static void until(String what, BooleanSupplier c) {
        long end = System.currentTimeMillis() + 10000;
        while (!c.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Calls the server as another client would; fails unless the answer's code is "0". */
    JsonObject api(String token, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + path).openConnection();
        if (token != null) c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(o.toString(), "0", o.get("code").getAsString());
        return o.has("data") && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : o;
    }

    static String hrToken() {
        return SPUtil.get(SPKey.token, "");
    }

    /** The logged-in HR user as the server has it. */
    JsonObject me() throws IOException {
        return api(hrToken(), "app/hr/getHrInfo", null);
    }

    /** A real PNG file, as the gallery would hold one. */
    static Uri picture(String name) throws IOException {
        File f = new File(JobApp.getJobApp().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", f);
        return Uri.fromFile(f);
    }

    /** Answers the system picker the screen opened with the given pictures. */
    static void pick(Activity a, Uri... uris) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        Intent data = new Intent().setData(uris[0]);
        if (uris.length > 1) {
            ClipData clip = ClipData.newRawUri("", uris[0]);
            for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
            data.setClipData(clip);
        }
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Answers the picker screen of the given class with a result code and extras. */
    static void answer(Activity a, Class<?> picker, int resultCode, Intent data) {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(picker.getName(), req.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(req.intent, resultCode, data);
        idle();
    }

    /** The dictionary the app syncs on start (job 91). */
    static void syncDictionary() {
        Robolectric.buildService(SyncDicService.class).create().startCommand(0, 1);
        until("the dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("fuli") != null
                && !SQLiteUtils.getInstance().selectDicCodebyCodeId(SQLiteUtils.getInstance().selectDicIdbyName("fuli")).isEmpty());
    }

    /** Logs in as HR and opens the mine tab once the profile has arrived. */
    private HRMineFrg mine(String mobile) {
        loginBySms("2", mobile);
        return mineTab();
    }

    private static HRMineFrg mineTab() {
        HRMainAct main = start(HRMainAct.class, new Intent(JobApp.getJobApp(), HRMainAct.class).putExtra("frg", 2));
        HRMineFrg frg = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HRMineFrg) frg = (HRMineFrg) f;
        }
        HRMineFrg mine = frg;
        until("the HR profile", () -> {
            try {
                java.lang.reflect.Field f = HRMineFrg.class.getDeclaredField("mHrUser");
                f.setAccessible(true);
                return f.get(mine) != null && ((TextView) mine.getView().findViewById(R.id.inboxCounts)).length() > 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return mine;
    }

    private static void clickMine(HRMineFrg frg, int id) {
        click(frg.getView().findViewById(id));
    }

    private static void setItem(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof MyInputItemHR) ((MyInputItemHR) v).setRightText(text);
        else ((TextView) v).setText(text);
        idle();
    }

    /** Fills in the HR profile through the server, as job 66 does. */
    private void profile() throws IOException {
        api(hrToken(), "app/hr/updateHrInfo", "{\"hrName\":\"王芳\",\"duty\":\"招聘经理\",\"sex\":2,\"email\":\"wf@xc.com\"}");
    }

    /** Creates a company through the server, as job 60 does; returns its id. */
    private String company(String name) throws IOException {
        return api(hrToken(), "app/hr/updateCompany", "{\"companyName\":\"" + name + "\",\"companyCode\":\"91310000MA1FL0XX3K\","
                + "\"phone\":\"021-12345678\",\"companyDesc\":\"做软件\",\"pics\":[{\"path\":\"" + JobApp.BASE_URL + "files/banner1.png\"}]}")
                .get("companyId").getAsString();
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d;
    }

    // ---- jobs ----

    /** Job 65 (gate): a new HR has no profile; every entry prompts "去完善", which opens the editor. */
    @Test
    public void mineTabPromptsToCompleteTheProfile() {
        HRMineFrg frg = mine("13800000001");
        assertEquals("0", ((TextView) frg.getView().findViewById(R.id.favoResumeCounts)).getText().toString());
        clickMine(frg, R.id.miv_mine_collection_resume);
        Dialog d = dialog();
        assertTrue(d instanceof JobTipDialog);
        assertEquals("您还未完善个人信息", ((TextView) d.findViewById(R.id.tv_tip)).getText().toString());
        click(d.findViewById(R.id.yes));
        EditMIneInfoAct edit = next(frg.getActivity(), EditMIneInfoAct.class);
        assertEquals("13800000001", ((MyInputItemHR) edit.findViewById(R.id.mei_resume_mobile)).getText());
    }

    /** Job 66: the profile editor: gallery avatar, name, sex, duty, email and WeChat are saved. */
    @Test
    public void editHrProfile() throws IOException {
        HRMineFrg frg = mine("13800000002");
        clickMine(frg, R.id.rl_mine_info);
        click(dialog().findViewById(R.id.yes));
        EditMIneInfoAct edit = next(frg.getActivity(), EditMIneInfoAct.class);
        click(edit, R.id.rl_resume_head);
        click(dialog().findViewById(R.id.tv_item_2));
        pick(edit, picture("avatar"));
        setItem(edit, R.id.mei_resume_name, "王芳");
        click(edit, R.id.rb_female);
        setItem(edit, R.id.mei_resume_position, "招聘经理");
        setItem(edit, R.id.mei_resume_email, "wangfang@xc");
        click(edit, R.id.tv_resume_next);
        assertEquals("邮箱格式不正确", toast());
        setItem(edit, R.id.mei_resume_email, "wangfang@xc.com");
        setItem(edit, R.id.mei_resume_wechat, "wf_hr2024");
        until("the avatar upload", () -> !edit.isFinishing() && avatarSet(edit));
        click(edit, R.id.tv_resume_next);
        until("the save", edit::isFinishing);
        JsonObject hr = me();
        assertEquals("王芳", hr.get("hrName").getAsString());
        assertEquals(2, hr.get("sex").getAsInt());
        assertEquals("招聘经理", hr.get("duty").getAsString());
        assertEquals("wf_hr2024", hr.get("weiXin").getAsString());
        assertTrue(hr.get("avatar").getAsString().startsWith("http"));
        assertEquals(2, hr.get("isIntegrity").getAsInt());
        HRMineFrg again = mineTab();
        assertEquals("王芳", ((TextView) again.getView().findViewById(R.id.tv_mine_name)).getText().toString());
    }

    private static boolean avatarSet(EditMIneInfoAct edit) {
        try {
            java.lang.reflect.Field f = EditMIneInfoAct.class.getDeclaredField("mHrUser");
            f.setAccessible(true);
            Object u = f.get(edit);
            return u != null && ((com.fentato.job.common.bean.HrUser) u).getAvatar() != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Mistake: "next" with no company name typed. */
    @Test
    public void emptyCompanyNameIsRefused() throws IOException {
        loginBySms("2", "13800000003");
        profile();
        HRMineFrg frg = mineTab();
        clickMine(frg, R.id.miv_hm_company);
        CreatCompanyAct create = next(frg.getActivity(), CreatCompanyAct.class);
        click(create, R.id.tv_bind_next);
        assertEquals("请输入公司名称", toast());
    }

    /** Job 60 (create): the four pages, then the offer to verify. */
    @Test
    public void createCompanyOverFourPages() throws IOException {
        loginBySms("2", "13800000004");
        profile();
        syncDictionary();
        HRMineFrg frg = mineTab();
        clickMine(frg, R.id.miv_hm_company);
        CreatCompanyAct a = next(frg.getActivity(), CreatCompanyAct.class);
        type(a, R.id.et_bind_company, "星辰软件有限公司");
        until("the name search", () -> true);
        click(a, R.id.tv_bind_next);
        // page 1
        View p1 = page(a, 1);
        click(p1.findViewById(R.id.rl_cc_logo));
        pick(a, picture("logo"));
        click(p1.findViewById(R.id.tv_cc_next));
        assertEquals("请上传公司Logo", toast());
        until("the logo upload", () -> {
            click(p1.findViewById(R.id.tv_cc_next));
            return !"请上传公司Logo".equals(toast());
        });
        ((MyInputItemHR) p1.findViewById(R.id.mei_cc_code)).setRightText("91310000MA1FL0XX3K");
        for (int id : new int[]{R.id.tv_cc_type, R.id.tv_cc_industry, R.id.tv_cc_phases, R.id.tv_cc_companySize}) {
            click(p1.findViewById(id));
            click(dialog().findViewById(R.id.ok));
        }
        ((MyInputItemHR) p1.findViewById(R.id.mii_cc_mobile)).setRightText("021-55556666");
        ((MyInputItemHR) p1.findViewById(R.id.mii_cc_url)).setRightText("www.xingchen.com");
        click(p1.findViewById(R.id.mei_cc_city));
        answer(a, com.fentato.job.common.ui.act.SelectCityAct.class, 220, new Intent().putExtra("name", "上海").putExtra("code", "310100"));
        click(p1.findViewById(R.id.ll_ce_address));
        answer(a, com.fentato.job.common.act.modules.amap.SelectAdressAct.class, 200, new Intent()
                .putExtra("selectAdress", "上海市浦东新区世纪大道100号").putExtra("mLatitude", "31.23").putExtra("mLongitude", "121.50"));
        assertEquals("上海", ((MyEditItemHR) p1.findViewById(R.id.mei_cc_city)).getText());
        click(p1.findViewById(R.id.tv_cc_next));
        // page 2
        View p2 = page(a, 2);
        ViewGroup labels = p2.findViewById(R.id.lv_rp_labels_checkable);
        click(labels.getChildAt(0));
        ((TextView) p2.findViewById(R.id.et_cc_describe)).setText("短");
        click(p2.findViewById(R.id.tv_cc_next));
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
        assertEquals(3, photos.getAdapter().getItemCount());
        click(p3.findViewById(R.id.tv_cc_next));
        until("the offer to verify", () -> ShadowDialog.getLatestDialog() instanceof com.fentato.job.common.widgets.JobConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        click(dialog().findViewById(R.id.yes));
        Intent verify = nextIntent(a, VerificationAct.class);
        JsonObject c = api(null, "common/getCompanyDetail?companyId=" + verify.getStringExtra("companyId"), null);
        assertEquals("星辰软件有限公司", c.get("companyName").getAsString());
        assertEquals("上海", c.get("cityName").getAsString());
        assertEquals("021-55556666", c.get("phone").getAsString());
        assertEquals(2, c.getAsJsonArray("pics").size());
        assertEquals(1, c.getAsJsonArray("fulisName").size());
        assertTrue(c.get("avatar").getAsString().startsWith("http"));
        assertEquals(desc.toString().trim(), c.get("companyDesc").getAsString());
        assertEquals(3, me().get("isIntegrity").getAsInt());
    }

    private static View page(CreatCompanyAct a, int index) {
        android.support.v4.view.ViewPager vp = a.findViewById(R.id.vp_main_frg);
        assertEquals("page (last toast " + toast() + ")", index, vp.getCurrentItem());
        idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && vp.getAdapter() != null
                    && f == ((android.support.v4.app.FragmentPagerAdapter) vp.getAdapter()).getItem(index)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Jobs 61 and 62: licence and proof uploaded; waiting, rejected with a reason, verified again, approved. */
    @Test
    public void verifyCompanyUntilApproved() throws IOException {
        loginBySms("2", "13800000005");
        profile();
        String companyId = company("远航物流有限公司");
        VerificationAct v = start(VerificationAct.class, new Intent(JobApp.getJobApp(), VerificationAct.class).putExtra("companyId", companyId));
        click(v, R.id.tv_bind_next);
        assertEquals("请上传营业执照", toast());
        click(v, R.id.iv_verification_licenseUrl);
        pick(v, picture("licence"));
        until("the licence upload", () -> !v.isFinishing() && "请上传在职证明".equals(clickNext(v)));
        click(v, R.id.iv_verification_relationShip);
        pick(v, picture("proof"));
        until("the proof upload", () -> {
            click(v, R.id.tv_bind_next);
            return v.isFinishing();
        });
        assertEquals(1, me().get("isAuth").getAsInt());
        String hrId = SPUtil.get(SPKey.hrId, "");
        assertEquals(java.util.Collections.singletonList(hrId), server.pendingVerifications());
        HandleingAct wait = next(v, HandleingAct.class);
        refresh(wait);
        assertEquals(HandleingAct.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
        server.reviewVerification(hrId, false, "3");
        refresh(wait);
        HandleFaultAct fault = next(wait, HandleFaultAct.class);
        until("the reason", () -> text(fault, R.id.tv_reason).length() > 0);
        assertEquals("营业执照上传图片不符合规范", text(fault, R.id.tv_reason));
        click(fault, R.id.tv_operate);
        VerificationAct again = next(fault, VerificationAct.class);
        click(again, R.id.iv_verification_licenseUrl);
        pick(again, picture("licence2"));
        until("the licence upload", () -> !again.isFinishing() && "请上传在职证明".equals(clickNext(again)));
        click(again, R.id.iv_verification_relationShip);
        pick(again, picture("proof2"));
        until("the second submission", () -> {
            click(again, R.id.tv_bind_next);
            return again.isFinishing();
        });
        server.reviewVerification(hrId, true, "");
        HandleingAct wait2 = next(again, HandleingAct.class);
        refresh(wait2);
        Intent main = nextIntent(wait2, HRMainAct.class);
        assertEquals(2, main.getIntExtra("frg", -1));
        assertEquals(2, me().get("isAuth").getAsInt());
    }

    private static String clickNext(VerificationAct v) {
        click(v, R.id.tv_bind_next);
        return toast();
    }

    /** Pulls the waiting page to refresh and waits for the screen it leads to. */
    private static void refresh(HandleingAct wait) {
        shadowOf(wait).clearNextStartedActivities();
        com.fentato.job.util.refreshlayout.SmartRefreshLayout srl = wait.findViewById(R.id.srl_state);
        srl.autoRefresh();
        until("the verdict", () -> shadowOf(wait).peekNextStartedActivity() != null || wait.isFinishing());
    }
}
