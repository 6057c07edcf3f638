package com.fentato.job;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.hr.mine.act.EditMIneInfoAct;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.personnel.ui.PersonnelFrg;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.hr.personnel.ui.adp.PersonnelAdapter;
import com.fentato.job.util.magicindicator.MagicIndicator;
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

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 51-56: an HR user browses, filters and searches talent, reads a resume, invites and chats.
 */
@RunWith(RobolectricTestRunner.class)
public class HrTalentJobsTest extends AppTest {

    /** Calls the server as the holder of the token; returns the answer's data. */
    static JsonElement api(String token, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + path).openConnection();
        c.setRequestProperty("token", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        JsonObject o = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(o.toString(), "0", o.get("code").getAsString());
        return o.get("data");
    }

    /** A job seeker signs up by SMS and writes a resume; returns the resume id. */
    String seeker(String mobile, String resumeJson) throws IOException {
        api("", "common/getCheckCode?mobile=" + mobile, null);
        String token = api("", "app/user/login", "{\"mobile\":\"" + mobile + "\",\"type\":\"0\",\"password\":\""
                + server.lastSmsCode(mobile) + "\"}").getAsJsonObject().get("token").getAsString();
        return api(token, "app/user/resume", resumeJson).getAsJsonObject().get("resumeId").getAsString();
    }

    /** Logs in as HR, completes the profile and company, and gets the company verified. */
    String verifiedHr() throws IOException {
        loginBySms("2", "13900000002");
        String t = SPUtil.get(SPKey.token, "");
        api(t, "app/hr/updateHrInfo", "{\"hrName\":\"王经理\",\"duty\":\"HR\"}");
        api(t, "app/hr/updateCompany", "{\"companyName\":\"星河科技\",\"city\":\"110100\",\"address\":\"东北旺西路8号\","
                + "\"latitude\":\"40.04\",\"longitude\":\"116.28\"}");
        api(t, "app/hr/hrAuthentication", "{\"licenseUrl\":\"l.png\",\"relationShip\":\"r.png\"}");
        String hrId = SPUtil.get(SPKey.hrId, "");
        server.reviewVerification(hrId, true, "");
        return t;
    }

    static String position(String token, String title, String type) throws IOException {
        return api(token, "app/hr/updatePosition", "{\"title\":\"" + title + "\",\"positionType\":\"" + type
                + "\",\"city\":\"110100\",\"salar\":\"305\",\"degree\":\"104\"}").getAsJsonObject().get("resumeId").getAsString();
    }

    static PersonnelFrg talent(HRMainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonnelFrg) return (PersonnelFrg) f;
        }
        throw new AssertionError("no talent tab");
    }

    /** The HR main screen, kept with its controller so the user can leave and come back. */
    static ActivityController<HRMainAct> hrMain() {
        ActivityController<HRMainAct> c = Robolectric.buildActivity(HRMainAct.class).setup();
        idle();
        return c;
    }

    static String resume(String name, String sex, String type, String typeName) {
        return "{\"trueName\":\"" + name + "\",\"sex\":\"" + sex + "\",\"city\":\"110100\",\"applyJob\":\"" + type
                + "\",\"applyJobName\":\"" + typeName + "\",\"degree\":\"104\",\"expirenceTime\":\"204\",\"salar\":\"305\",\"ifEntry\":\"401\"}";
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void talentBannerFollowsProfileCompanyAndVerification() throws IOException {
        loginBySms("2", "13900000002");
        String t = SPUtil.get(SPKey.token, "");
        ActivityController<HRMainAct> c = hrMain();
        View v = talent(c.get()).getView();
        waitFor("profile banner", () -> text(v, R.id.tv_personnel_tip).equals("您还未完善个人信息"));
        assertEquals(View.GONE, v.findViewById(R.id.fl_personnel_content).getVisibility());
        click(v.findViewById(R.id.tv_personnel_operate));
        nextIntent(c.get(), EditMIneInfoAct.class);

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
        server.reviewVerification(SPUtil.get(SPKey.hrId, ""), false, "3");
        c.pause().resume();
        waitFor("rejection reason", () -> text(v, R.id.tv_handling_tip).equals("营业执照上传图片不符合规范"));
        assertEquals("重新认证", text(v, R.id.tv_handling_operate_2));

        api(t, "app/hr/hrAuthentication", "{\"licenseUrl\":\"l2.png\",\"relationShip\":\"r2.png\"}");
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
        for (int i = 0; i < 20; i++) {
            seeker("137000001" + (10 + i), resume("产品" + i, "2", "201", "产品经理"));
        }
        String t = verifiedHr();
        position(t, "Java工程师", "101");
        position(t, "产品专员", "201");
        ActivityController<HRMainAct> c = hrMain();
        View v = talent(c.get()).getView();
        RecyclerView list = v.findViewById(R.id.rl_list);
        PersonnelAdapter adp = (PersonnelAdapter) list.getAdapter();
        LinearLayout tabs = ((MagicIndicator) v.findViewById(R.id.magic_indicator)).getNavigator().getTitleContainer();
        waitFor("first page", () -> adp.getItemCount() == 20);
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_personnel_content).getVisibility());
        assertEquals(2, tabs.getChildCount());
        assertEquals("产品专员", ((ClipPagerTitleView) tabs.getChildAt(0)).getText());
        // recommended: seekers wanting the tab's job type come first
        assertEquals("产品经理", adp.getmDatas().get(0).getApplyJobName());
        ((SmartRefreshLayout) v.findViewById(R.id.srl_list)).autoLoadMore();
        waitFor("second page", () -> adp.getItemCount() == 22);

        click(tabs.getChildAt(1));
        waitFor("Java tab", () -> adp.getItemCount() == 20 && "Java开发".equals(adp.getmDatas().get(0).getApplyJobName()));
        assertEquals("Java工程师", SPUtil.get("zhiwei", ""));
        click(v.findViewById(R.id.ll_new));
        waitFor("newest first", () -> "产品19".equals(adp.getmDatas().get(0).getTrueName()));
        click(v.findViewById(R.id.ll_recommend));
        waitFor("recommended again", () -> "Java开发".equals(adp.getmDatas().get(0).getApplyJobName()));

        seeker("13700000099", resume("王五", "1", "101", "Java开发"));
        ((SmartRefreshLayout) v.findViewById(R.id.srl_list)).autoRefresh();
        waitFor("refreshed", () -> "王五".equals(adp.getmDatas().get(0).getTrueName()));
        assertEquals("王五", text(list.getChildAt(0), R.id.tv_personnel_name));
    }
}
