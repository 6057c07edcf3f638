/*
 * Robolectric tests that drive the job seeker's mine tab and the screens it opens against the
 * in-process server. Each test first logs in, by SMS or through seekerWithResume. It then seeds
 * rows straight into the server store under its lock with put, position, interview and score. Next
 * it takes the home screen, taps a mine-tab entry, follows the activity that tap started, polls
 * with waitFor until the screen fills, and checks both the views and the stored rows. The seeding
 * helpers read the logged-in user's id from SPUtil, so the login must come before any user-owned
 * row is put.
 */
package com.fentato.job;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.hr.mine.act.InviteFriendAct;
import com.fentato.job.personal.mine.ui.DrawalCommitAct;
import com.fentato.job.personal.mine.ui.DrawalWithAct;
import com.fentato.job.personal.mine.ui.DrawalWithListAct;
import com.fentato.job.personal.mine.ui.MessageDetailAct;
import com.fentato.job.personal.mine.ui.MyIntegralAct;
import com.fentato.job.personal.mine.ui.NewCollectionAct;
import com.fentato.job.personal.mine.ui.NoticeAct;
import com.fentato.job.personal.mine.ui.PostResumeAct;
import com.fentato.job.personal.mine.ui.SignInAct;
import com.fentato.job.personal.mine.ui.frg.FavarateCompanyFrg;
import com.fentato.job.personal.mine.ui.frg.FavaratePositionFrg;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import static com.fentato.job.ResumeJobsTest.count;
import static com.fentato.job.ResumeJobsTest.find;
import static com.fentato.job.ResumeJobsTest.home;
import static com.fentato.job.ResumeJobsTest.mine;
import static com.fentato.job.ResumeJobsTest.rowOf;
import static com.fentato.job.ResumeJobsTest.s;
import static com.fentato.job.ResumeJobsTest.text;
import static com.fentato.job.ResumeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job seeker's mine tab and what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends AppTest {

    @Before
    public void grant() {
        // Runs before every test and grants these permissions on the application's shadow, so
        // permission checks in the opened screens report granted without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
    }

    /**
     * Pairs up alternating key and value strings, so obj("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. Every value is stored as a JSON string, which is why numeric fields are
     * added afterwards with addProperty. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /** A row another user (or the server) wrote. */
    private JsonObject put(String table, JsonObject row) {
        // Holds the store's monitor while inserting, which is the same lock rows and total take
        // when reading. The returned row is the one the callers read "id" from, so it carries the
        // id the store assigned.
        synchronized (server.store()) {
            return server.store().insert(table, row);
        }
    }

    /** An open position an HR user published, with its company; returns the position row. */
    private JsonObject position(String title) {
        // Builds a chain of rows. The HR row's id goes into the company, and both ids go into the
        // position, each read back from the inserted row with s(row, "id").
        JsonObject hr = put("hr", obj("mobile", "13800000001", "hrName", "王经理"));
        JsonObject c = put("company", obj("companyName", "示例科技", "hrId", s(hr, "id"), "city", "330100"));
        JsonObject p = obj("title", title, "hrId", s(hr, "id"), "companyId", s(c, "id"), "positionType", "101",
                "city", "330100", "salar", "305", "refreshTime", "2026-01-01 00:00:00");
        // These flags are added as numbers, not strings, which obj cannot do.
        for (String k : new String[]{"isAvailable", "status", "reNew"}) {
            p.addProperty(k, 1);
        }
        return put("position", p);
    }

    /** An interview invitation the HR of the position sent, hours from now (negative: past). */
    private JsonObject interview(JsonObject p, int hours) {
        // The L suffix makes the product a long before it can overflow int. For example, 48 hours
        // gives 48 * 3,600,000 = 172,800,000 ms ahead and -48 gives the same distance behind. The
        // time is formatted to the minute.
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + hours * 3600_000L));
        // userId comes from the current login, so the invitation belongs to the seeker who is
        // logged in. "read" is the string "false", not a boolean.
        JsonObject i = obj("hrId", s(p, "hrId"), "userId", SPUtil.get(SPKey.userId, ""), "positionId", s(p, "id"),
                "address", "杭州市西湖区文三路1号", "phone", "0571-88880000", "hrName", "王经理", "intervieTime", when,
                "read", "false", "createTime", "2026-01-01 10:00:00");
        // confirm starts at 0. The invitation test later expects 1 after accepting and 2 after
        // refusing.
        i.addProperty("confirm", 0);
        return put("interview", i);
    }

    private void score(int busiType, String name, int num) {
        // A points record for the logged-in user. busiType and num are numeric, and total sums num
        // over these rows.
        JsonObject r = obj("userId", SPUtil.get(SPKey.userId, ""), "busiTypeName", name, "createTime", "2026-01-01 10:00:00");
        r.addProperty("busiType", busiType);
        r.addProperty("num", num);
        put("score", r);
    }

    private int rows(String table) {
        synchronized (server.store()) {
            // Counts every row of the table, with no filter and no user check, under the store
            // lock.
            return server.store().where(table, x -> true).size();
        }
    }

    private static void tap(PersonalMainAct main, int id) {
        // Looks the id up inside the mine tab's view of the given home screen and clicks it.
        click(mine(main).findViewById(id));
    }

    @Test
    public void mineTabShowsProfileAndCounters() throws Exception {
        // This seeker has a resume, so the mine tab shows the profile name before any other rows
        // exist.
        PersonalMainAct first = ResumeJobsTest.seekerWithResume(this, server, "13911110001");
        assertEquals("李雷", text(mine(first), R.id.tv_mine_name));
        JsonObject p = position("Java工程师");
        put("apply", obj("userId", SPUtil.get(SPKey.userId, ""), "positionId", s(p, "id"), "hrId", s(p, "hrId"),
                "deliveryTime", "2026-01-02 10:00:00"));
        // One invitation 48 hours ahead and one 48 hours back. The checks below count the future
        // one as waiting and the past one as completed, one each.
        interview(p, 48);
        interview(p, -48);
        score(1, "签到", 10);
        // The counters are read from the screen home() returns after all the seeding. waitFor
        // polls the delivery and points counters because they fill in later; once those show, the
        // interview counts are asserted directly.
        PersonalMainAct main = home();
        waitFor("the counters", () -> "1".equals(text(mine(main), R.id.delivery))
                && "10积分".equals(text(mine(main), R.id.tv_mine_intergeral)));
        assertEquals("1", text(mine(main), R.id.waitInterview));
        assertEquals("1", text(mine(main), R.id.completeInterview));
        assertEquals("10积分", text(mine(main), R.id.tv_mine_intergeral));
        assertEquals(View.VISIBLE, mine(main).findViewById(R.id.tv_mine_logout).getVisibility());
    }

    @Test
    public void applicationRecords() {
        loginBySms("1", "13911110002");
        JsonObject p = position("测试工程师");
        // viewed is stored as the string "true". The row is tied to the seeded position's id and
        // HR id.
        put("apply", obj("userId", SPUtil.get(SPKey.userId, ""), "positionId", s(p, "id"), "hrId", s(p, "hrId"),
                "deliveryTime", "2026-01-02 10:00:00", "viewed", "true"));
        PersonalMainAct main = home();
        tap(main, R.id.ll_delivery);
        PostResumeAct list = next(main, PostResumeAct.class);
        waitFor("the records", () -> count(list, R.id.rl_list) == 1);
        View row = rowOf(list, R.id.rl_list);
        // The position title is shown with a fixed label prefix in front of it.
        assertEquals("面试职位：测试工程师", text(row, R.id.tv_postion));
        assertEquals("示例科技", text(row, R.id.tv_company));
        click(row);
        // Tapping a record starts the position detail with the applied position's id in the
        // "positionId" extra.
        assertEquals(s(p, "id"), nextIntent(list, PositionDetailAct.class).getStringExtra("positionId"));
    }

    @Test
    public void interviewInvitationsAcceptAndRefuse() {
        loginBySms("1", "13911110003");
        JsonObject p = position("Android工程师");
        // Two future invitations, 24 and 48 hours out, and one past one. Only the two future ones
        // appear in the waiting list.
        JsonObject refused = interview(p, 24);
        JsonObject accepted = interview(p, 48);
        interview(p, -24);
        PersonalMainAct main = home();
        tap(main, R.id.ll_waitInterview);
        NoticeAct notices = next(main, NoticeAct.class);
        waitFor("the waiting invitations", () -> count(notices, R.id.rl_list) == 2);
        // The first row opens the 48-hour invitation, so the list puts the later interview first.
        click(rowOf(notices, R.id.rl_list));
        MessageDetailAct detail = next(notices, MessageDetailAct.class);
        assertEquals(s(accepted, "id"), detail.getIntent().getStringExtra("id"));
        waitFor("the invitation", () -> "示例科技".equals(text(detail, R.id.tv_md_name)));
        assertEquals("杭州市西湖区文三路1号", text(detail, R.id.tv_md_address));
        assertEquals("Android工程师", text(detail, R.id.tv_md_interview_postion));
        click(detail, R.id.tv_md_accept);
        // Accepting asks for confirmation in a dialog, and the change happens only after its yes
        // button is tapped.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the answer", () -> text(detail, R.id.tv_md_status).contains("已同意"));
        // accepted is the object put returned, and this assertion sees the app's change, so it
        // reads the stored row itself.
        assertEquals("1", s(accepted, "confirm"));
        // Opens the second invitation's detail directly by id rather than going back through the
        // list.
        MessageDetailAct other = start(MessageDetailAct.class, new android.content.Intent(detail, MessageDetailAct.class).putExtra("id", s(refused, "id")));
        waitFor("the other invitation", () -> "示例科技".equals(text(other, R.id.tv_md_name))
                && other.findViewById(R.id.tv_md_reject).getVisibility() == View.VISIBLE);
        click(other, R.id.tv_md_reject);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the refusal", () -> text(other, R.id.tv_md_status).contains("已拒绝"));
        assertEquals("2", s(refused, "confirm"));
        // Switches the same list to past invitations, where only the invitation 24 hours back
        // remains.
        click(notices, R.id.tv_actionbar_started);
        waitFor("the past invitations", () -> count(notices, R.id.rl_list) == 1);
    }

    @Test
    public void favouritesSwipeToRemove() {
        loginBySms("1", "13911110004");
        JsonObject p = position("前端工程师");
        String me = SPUtil.get(SPKey.userId, "");
        // Both favourites point at the same seeded position and its company.
        put("favPosition", obj("userId", me, "positionId", s(p, "id")));
        put("favCompany", obj("userId", me, "companyId", s(p, "companyId")));
        PersonalMainAct main = home();
        tap(main, R.id.miv_mine_edit_collection);
        NewCollectionAct fav = next(main, NewCollectionAct.class);
        // The position tab's fragment view is looked up once and reused while its list empties.
        View positions = fragment(fav, FavaratePositionFrg.class);
        waitFor("the favourite positions", () -> countIn(positions, R.id.rl_list) == 1);
        removeFirst(positions);
        // The store is polled until the favourite row is gone, then the list is checked for no
        // rows.
        waitFor("the removal", () -> rows("favPosition") == 0);
        assertEquals(0, countIn(positions, R.id.rl_list));
        // Switches to the company tab before its fragment view is looked up.
        click(fav, R.id.tv_actionbar_company);
        View companies = fragment(fav, FavarateCompanyFrg.class);
        waitFor("the favourite companies", () -> countIn(companies, R.id.rl_list) == 1);
        removeFirst(companies);
        waitFor("the company removal", () -> rows("favCompany") == 0);
    }

    private static View fragment(NewCollectionAct a, Class<? extends Fragment> cls) {
        // Returns the root view of the first attached fragment of the class. It throws
        // AssertionError if none is attached, and the view can be null if that fragment has no
        // view yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static int countIn(View root, int id) {
        // Reads the adapter's item count, so it counts data rows whether or not they are laid out.
        return ((android.support.v7.widget.RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Swipes the first row open and taps its menu item. */
    private static void removeFirst(View root) {
        // A RecyclerView creates no child rows until it is measured and laid out. measure(0, 0)
        // passes UNSPECIFIED specs, and layout then gives it a fixed 1080 x 2000 box so the first
        // rows exist for find.
        android.support.v7.widget.RecyclerView list = root.findViewById(R.id.rl_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The unfollow menu item is found by its text. Its parent holds the click listener, so the
        // parent is what gets clicked.
        View menu = find(list, v -> v instanceof TextView && "取消关注".contentEquals(((TextView) v).getText()));
        click((View) menu.getParent());
    }

    @Test
    public void dailySignInAddsPointsOnce() {
        loginBySms("1", "13911110005");
        PersonalMainAct main = home();
        tap(main, R.id.miv_mine_message);
        SignInAct sign = next(main, SignInAct.class);
        // The button's text is waited on to know the sign-in state has loaded before clicking.
        waitFor("the sign-in state", () -> "立即签到".equals(text(sign, R.id.tv_sign_click)));
        click(sign, R.id.tv_sign_click);
        waitFor("the points", () -> "10".equals(text(sign, R.id.tv_sign_jf)));
        assertEquals("签到成功", toast());
        assertEquals("已签到", text(sign, R.id.tv_sign_click));
        // After signing in, the button reads "already signed in" and is disabled. The day count
        // text keeps its trailing space.
        assertFalse(sign.findViewById(R.id.tv_sign_click).isEnabled());
        assertEquals("1天 ", text(sign, R.id.tv_sign_day));
        // A fresh sign-in screen must load as already signed in, and the store must still hold a
        // single score row, so a second day's points are never added.
        SignInAct again = start(SignInAct.class);
        waitFor("the state again", () -> "已签到".equals(text(again, R.id.tv_sign_click)));
        assertEquals(1, rows("score"));
    }

    @Test
    public void pointsTotalAndHistory() {
        loginBySms("1", "13911110006");
        score(1, "签到", 10);
        // Inserted second, this record is the one shown first in the list below.
        score(2, "邀请好友", 2000);
        PersonalMainAct main = home();
        tap(main, R.id.ll_integral);
        MyIntegralAct points = next(main, MyIntegralAct.class);
        waitFor("the history", () -> count(points, R.id.rl_list) == 2);
        View newest = rowOf(points, R.id.rl_list);
        assertEquals("邀请好友", text(newest, R.id.tv_interger_type));
        assertEquals("+ 2000", text(newest, R.id.tv_interger_money));
        // The total is the sum of both records, 10 + 2000 = 2010, shown with a grouping comma.
        assertEquals("2,010", text(points, R.id.tv_myintegral_count));
    }

    @Test
    public void withdrawAfterWechatBinding() {
        loginBySms("1", "13911110007");
        score(2, "邀请好友", 2500);
        PersonalMainAct main = home();
        tap(main, R.id.ll_integral);
        MyIntegralAct points = next(main, MyIntegralAct.class);
        waitFor("the total", () -> "2,500".equals(text(points, R.id.tv_myintegral_count)));
        click(points, R.id.tv_drawlwith);
        DrawalWithAct draw = next(points, DrawalWithAct.class);
        // "." alone counts as no amount and raises a prompt to enter one.
        type(draw, R.id.et_drawal_money, ".");
        click(draw, R.id.tv_drawalwith_commit);
        assertEquals("请输入提现金额", toast());
        // 3 units would need 3000 points, but only 2500 are held, so it is refused for lack of
        // points.
        type(draw, R.id.et_drawal_money, "3");
        click(draw, R.id.tv_drawalwith_commit);
        assertEquals("积分不足", toast());
        // The withdraw-all button fills in the largest whole amount, 2 for 2500 points.
        click(draw, R.id.tv_all_draw);
        assertEquals("2", text(draw, R.id.et_drawal_money));
        // Sets the account the WeChat login hands back. It is cleared again at the end of the
        // test.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("openid", "wx-open-7"));
        // With no openid saved yet, the first commit leads to a binding dialog. Confirming it
        // stores the returned openid in SPUtil.
        click(draw, R.id.tv_drawalwith_commit);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the binding", () -> "wx-open-7".equals(SPUtil.get(SPKey.openid, "")));
        assertEquals("绑定成功", toast());
        // Once the account is bound, committing again submits the withdrawal.
        click(draw, R.id.tv_drawalwith_commit);
        nextAfterServer(draw, DrawalCommitAct.class);
        assertEquals("提现申请已提交", toast());
        // The score rows now sum to 500: withdrawing 2 cost 2500 - 500 = 2000 points, which is
        // 1000 points per unit.
        assertEquals(500, total());
        click(draw, R.id.tv_drawlist);
        DrawalWithListAct list = next(draw, DrawalWithListAct.class);
        waitFor("the cash-outs", () -> count(list, R.id.rl_list) == 1);
        assertEquals("2", s(server.store().where("cash", x -> true).get(0), "money"));
        // Clears the account set above so it does not carry over into later tests.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
    }

    private int total() {
        synchronized (server.store()) {
            // Sums num over every score row in the store, whoever owns it, under the store lock.
            return server.store().where("score", x -> true).stream().mapToInt(x -> x.get("num").getAsInt()).sum();
        }
    }

    private static void nextAfterServer(android.app.Activity from, Class<? extends android.app.Activity> cls) {
        // The next screen starts only after the server answers, so this waits until one is
        // pending. peekNextStartedActivity leaves it in place for nextIntent, which then checks
        // its class.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        nextIntent(from, cls);
    }

    @Test
    public void inviteFriendsAndTheInviteeSignsUp() {
        loginBySms("1", "13911110008");
        String code = SPUtil.get(SPKey.userCode, "");
        // Logging in is expected to store the user's invite code in SPUtil.
        assertFalse(code.isEmpty());
        PersonalMainAct main = home();
        tap(main, R.id.ll_integral);
        MyIntegralAct points = next(main, MyIntegralAct.class);
        click(points, R.id.tv_invertFriend);
        InviteFriendAct invite = next(points, InviteFriendAct.class);
        waitFor("the counts", () -> "0".equals(text(invite, R.id.tv_inviteNum)));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs a package under WeChat's name so the share dialog's WeChat choice can go ahead.
        shadowOf(invite.getPackageManager()).installPackage(wechat);
        click(invite, R.id.tv_invite_friend);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        // Reads the link the last share action carried. It must end with the invitation path and
        // this user's code.
        String link = ((UMWeb) ShareAction.last.getMedia()).toUrl();
        assertTrue(link, link.endsWith("/invitation?code=" + code));
        // the friend opens the link (it copies the code) and signs up
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The friend's signup reads the code from the clipboard with its prefix, so it is placed
        // there before the second number logs in.
        clip.setPrimaryClip(ClipData.newPlainText("code", "manjobcode:" + code));
        loginBySms("1", "13911110009");
        // Emptying the clipboard keeps the code from being read again when the inviter logs back
        // in.
        clip.setPrimaryClip(ClipData.newPlainText("", ""));
        loginBySms("1", "13911110008");
        InviteFriendAct again = start(InviteFriendAct.class);
        // Back as the inviter, a new invite screen shows one invited friend, 100 points and one
        // row in the friends list.
        waitFor("the invited friend", () -> "1".equals(text(again, R.id.tv_inviteNum)));
        assertEquals("100", text(again, R.id.tv_jf_num));
        assertEquals(1, count(again, R.id.ry_Invertfriend));
    }
}
