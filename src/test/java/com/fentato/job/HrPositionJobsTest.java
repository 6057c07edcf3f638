/*
 * Robolectric tests drive the HR position screens against the backend and then read the server's
 * record back over HTTP. Each test first sets up a verified HR through HrTalentJobsTest. It then
 * reaches the screens either by tapping through the app or by starting them directly with extras,
 * and it waits for asynchronous loads before each assertion. After each action, positions()
 * fetches the HR's list so the test can compare what the screens sent with what the server stored.
 * Dialogs are answered through ShadowDialog's latest dialog, so each one must be confirmed before
 * the next one opens.
 */
package com.fentato.job;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.ui.act.SelectSkillAct;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.hr.mine.act.HRPositionDetailAct;
import com.fentato.job.hr.mine.act.NewPositionManageAct;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static com.fentato.job.HrTalentJobsTest.api;
import static com.fentato.job.HrTalentJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An HR user publishes and edits positions, manages them and opens one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HrPositionJobsTest extends AppTest {

    /** The HR user's positions as the server lists them (newest first). */
    static JsonArray positions() throws IOException {
        // Reads page 1 with up to 20 rows, using whatever token SPUtil holds at that moment, so it
        // reflects the user who logged in last; the tests treat row 0 as the newest position.
        return api(SPUtil.get(SPKey.token, ""), "app/hr/getPositionList?pageNo=1&pageSize=20", null).getAsJsonObject().getAsJsonArray("rows");
    }

    /** The title field's input box. */
    static TextView title(ReleasePositonAct act) {
        // The title is a compound item, so its editable box is looked up inside that item's own
        // view; the same lookup serves both the new-position and edit screens.
        return act.findViewById(R.id.mei_resume_name).findViewById(R.id.tv_edit_item_right);
    }

    /**
     * Opens the picker behind the given row and confirms it with OK without moving it, so the
     * field keeps whatever value the picker starts on.
     */
    static void choose(ReleasePositonAct act, int row) {
        click(act, row);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
    }

    @Test
    public void publishPositionWithAllFieldsThenEditIt() throws IOException {
        // verifiedHr also creates the company and its address, which the release screen is
        // expected to prefill further down.
        HrTalentJobsTest.verifiedHr(this);
        HrTalentJobsTest.dictionary();
        HRMainAct main = start(HRMainAct.class);
        View talent = HrTalentJobsTest.talent(main).getView();
        waitFor("publish prompt", () -> text(talent, R.id.tv_personnel_tip).equals("尚未发布职位"));
        click(talent.findViewById(R.id.tv_personnel_operate));
        ReleasePositonAct act = next(main, ReleasePositonAct.class);
        waitFor("company address", () -> ((MyEditItemHR) act.findViewById(R.id.ll_rp_address)).getText().equals("东北旺西路8号"));

        // the harmless mistake: publishing with no title
        click(act, R.id.tv_ii_submit);
        // Submitting with an empty title must stop at this toast and leave the screen open,
        // because the rest of the test keeps filling the same screen.
        assertEquals("职位名字不可为空", ShadowToast.getTextOfLatestToast());

        title(act).setText("Android工程师");
        // Choosing the intern option is what the later check of recruitType 2 depends on.
        click(act, R.id.rb_rp_intern);
        click(act, R.id.mei_rp_type);
        // The chooser screen is never run; its answer is injected with that screen's own result
        // code and extras, here job id "102", which must come back as positionType.
        shadowOf(act).receiveResult(nextIntent(act, SelectJobAct.class), SelectJobAct.RESULTCODE,
                new Intent().putExtra("jobId", "102").putExtra("jobName", "Android开发"));
        click(act, R.id.mei_rp_city);
        shadowOf(act).receiveResult(nextIntent(act, SelectCityAct.class), SelectCityAct.RESULTCODE,
                new Intent().putExtra("name", "北京").putExtra("code", "110100"));
        choose(act, R.id.ll_rp_gzjy);
        choose(act, R.id.ll_rp_xlyq);
        choose(act, R.id.ll_rp_xzyq);
        click(act, R.id.tv_add_skill);
        shadowOf(act).receiveResult(nextIntent(act, SelectSkillAct.class), SelectSkillAct.RESULTCODE, new Intent()
                .putStringArrayListExtra("listId", new ArrayList<>(Arrays.asList("101", "102")))
                .putStringArrayListExtra("listName", new ArrayList<>(Arrays.asList("Java", "Kotlin")))
                .putStringArrayListExtra("typeName", new ArrayList<>(Arrays.asList("编程语言", "编程语言"))));
        type(act, R.id.et_rp_describe, "负责App开发");
        // The experience text is read from the screen after the default pick, so the stored name
        // can be compared without fixing which option the picker starts on.
        String experience = text(act.getWindow().getDecorView(), R.id.tv_rp_experience);
        click(act, R.id.tv_ii_submit);
        // A successful publish finishes the release screen and moves on to the management list.
        waitFor("published", act::isFinishing);
        NewPositionManageAct manage = next(act, NewPositionManageAct.class);

        // Row 0 is the position just published because the list is newest first; each assertion
        // checks that one screen value reached the server, including both injected skills and
        // status 1.
        JsonObject p = positions().get(0).getAsJsonObject();
        assertEquals("Android工程师", p.get("title").getAsString());
        assertEquals("102", p.get("positionType").getAsString());
        assertEquals("110100", p.get("city").getAsString());
        assertEquals("东北旺西路8号", p.get("adress").getAsString());
        assertEquals(2, p.get("recruitType").getAsInt());
        assertEquals(experience, p.get("expirenceName").getAsString());
        assertEquals("负责App开发", p.get("positionDesc").getAsString());
        assertEquals(2, p.getAsJsonArray("positonSkill").size());
        assertEquals(1, p.get("status").getAsInt());

        // edit: manage list → detail → 编辑
        RecyclerView list = manage.findViewById(R.id.rl_list);
        // The manage list loads asynchronously, and exactly one row means it shows only the
        // published position.
        waitFor("managed list", () -> list.getChildCount() == 1);
        click(list.getChildAt(0));
        HRPositionDetailAct detail = next(manage, HRPositionDetailAct.class);
        waitFor("detail", () -> text(detail.getWindow().getDecorView(), R.id.tv_position_title).equals("Android工程师"));
        click(detail, R.id.tv_pd_right);
        // The detail screen's right action reopens the release screen in edit mode with the saved
        // title filled in.
        ReleasePositonAct edit = next(detail, ReleasePositonAct.class);
        assertEquals("Android工程师", title(edit).getText().toString());
        title(edit).setText("高级Android工程师");
        click(edit, R.id.tv_ii_submit);
        waitFor("edited", edit::isFinishing);
        // The list still holds one position after saving, so editing updated the existing record
        // instead of adding a new one, and the untouched description survived.
        assertEquals(1, positions().size());
        assertEquals("高级Android工程师", positions().get(0).getAsJsonObject().get("title").getAsString());
        assertEquals("负责App开发", positions().get(0).getAsJsonObject().get("positionDesc").getAsString());
    }

    @Test
    public void managePositionsDeleteRefreshAndPublish() throws IOException {
        // Three positions are created through the API; in the newest-first list the last one, c,
        // is row 0 and the first one, a, is the oldest.
        String t = HrTalentJobsTest.verifiedHr(this);
        String a = HrTalentJobsTest.position(t, "测试工程师", "105");
        HrTalentJobsTest.position(t, "运维工程师", "106");
        String c = HrTalentJobsTest.position(t, "前端工程师", "104");
        NewPositionManageAct manage = start(NewPositionManageAct.class,
                new Intent(JobApp.getJobApp(), NewPositionManageAct.class).putExtra("releaseAble", true));
        SwipeRecyclerView list = manage.findViewById(R.id.rl_list);
        waitFor("positions", () -> list.getChildCount() == 3);

        // swipe the newest one open and delete it
        list.smoothOpenRightMenu(0);
        // The swipe menu opens with an animation, so the looper is idled before its buttons are
        // clicked.
        idle();
        // The first button in row 0's right swipe menu deletes the row once the dialog's yes is
        // pressed.
        click(((ViewGroup) list.getChildAt(0).findViewById(com.yanzhenjie.recyclerview.R.id.swipe_right)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The wait needs both two rows and the success toast before continuing.
        waitFor("deleted", () -> list.getChildCount() == 2 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, positions().size());
        // The deleted id must be absent from all of the serialized rows, not only from row 0.
        assertFalse(positions().toString().contains(c));

        // refresh mode, once the reload after the delete has settled: pick the oldest and refresh it to the top
        SmartRefreshLayout srl = manage.findViewById(R.id.srl_list);
        waitFor("reload settled", () -> srl.getState().isIdle());
        click(manage, R.id.btn_position);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_refrsh_show).getVisibility());
        // After the delete the rows are c's two elders in newest-first order, 运维工程师 then 测试工程师, so
        // child 1 is a.
        click(list.getChildAt(1));
        click(manage, R.id.tv_resume_right);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // Polls the server until a is listed first; the lambda cannot throw the checked
        // IOException, so it rethrows it unchecked.
        waitFor("refreshed", () -> {
            try {
                return a.equals(positions().get(0).getAsJsonObject().get("id").getAsString());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        // The screen must then leave refresh mode by hiding its bar, and show the refreshed
        // position on top.
        waitFor("list reloaded", () -> manage.findViewById(R.id.ll_refrsh_show).getVisibility() == View.GONE
                && "测试工程师".equals(text(list.getChildAt(0), R.id.tv_position_title)));

        click(manage, R.id.tv_toolbar_right);
        // Only checks that the release screen is requested; it is not started.
        nextIntent(manage, ReleasePositonAct.class);
    }

    @Test
    public void positionDetailClosesReopensAndShares() throws IOException {
        String t = HrTalentJobsTest.verifiedHr(this);
        String id = HrTalentJobsTest.position(t, "产品经理", "201");
        HRPositionDetailAct detail = start(HRPositionDetailAct.class,
                new Intent(JobApp.getJobApp(), HRPositionDetailAct.class).putExtra("positionId", id));
        View root = detail.getWindow().getDecorView();
        waitFor("detail", () -> text(root, R.id.tv_position_title).equals("产品经理"));
        // The company name is the one verifiedHr created.
        assertEquals("星河科技", text(root, R.id.tv_company_name));
        assertEquals("关闭职位", text(root, R.id.tv_pd_left));

        click(detail, R.id.tv_pd_left);
        // The left button toggles the position; the server's reNew field reads 0 after closing and
        // 1 after reopening.
        waitFor("closed", () -> text(root, R.id.tv_pd_left).equals("打开职位"));
        assertEquals("职位已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(0, positions().get(0).getAsJsonObject().get("reNew").getAsInt());
        click(detail, R.id.tv_pd_left);
        waitFor("reopened", () -> text(root, R.id.tv_pd_left).equals("关闭职位"));
        assertEquals(1, positions().get(0).getAsJsonObject().get("reNew").getAsInt());

        // A package entry named after the share target is installed and these permissions are
        // granted before sharing is tried.
        shadowOf(detail.getPackageManager()).installPackage(HrTalentJobsTest.pkg("com.tencent.mm"));
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        // Cleared first so that only the share started here can satisfy the wait below.
        ShareAction.last = null;
        click(detail, R.id.iv_toolbar_right1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_circle));
        waitFor("shared", () -> ShareAction.last != null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last.getPlatform());
        // The share must carry media, not only a platform.
        assertTrue(ShareAction.last.getMedia() != null);
    }
}
