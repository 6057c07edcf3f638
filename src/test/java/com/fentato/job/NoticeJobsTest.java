/*
 * Robolectric tests of the message tab for HR and job-seeker accounts, and of the notice lists it
 * opens. Server state is set up with API calls made under each party's token through the
 * HrCompanyJobsTest helpers. The main activity is then started with an "frg" extra that selects
 * the message tab. Each notice row's content line and badge are read, the lists are opened and
 * emptied by swipe, and the server's totals are checked. Before the badges are checked as cleared,
 * each test refreshes the tab through its SmartRefreshLayout.
 */
package com.fentato.job;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.hr.chat.HRNoticeAct;
import com.fentato.job.hr.chat.IMHRMessageFrg;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.chat.PerMessageFrg;
import com.fentato.job.personal.mine.ui.MessageDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import cn.bingoogolapple.badgeview.BGABadgeCircleImageView;

import static com.fentato.job.HrCompanyJobsTest.api;
import static com.fentato.job.HrCompanyJobsTest.hrToken;
import static com.fentato.job.HrCompanyJobsTest.list;
import static com.fentato.job.HrCompanyJobsTest.rows;
import static com.fentato.job.HrCompanyJobsTest.seeker;
import static com.fentato.job.HrCompanyJobsTest.swipeDelete;
import static com.fentato.job.HrCompanyJobsTest.tapRow;
import static com.fentato.job.HrCompanyJobsTest.text;
import static com.fentato.job.HrCompanyJobsTest.total;
import static com.fentato.job.HrCompanyJobsTest.verifiedHrWithPosition;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Notice lists of both user types and their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest extends AppTest {

    private static <T extends Fragment> T tab(android.support.v4.app.FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the class, cast to it, and throws AssertionError
        // when none is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The content line of a notice row. */
    private static String line(RecyclerView rv, int pos) {
        // findViewByPosition returns null for a row not laid out yet. Returning "" then lets
        // waitFor keep polling instead of throwing.
        android.view.View row = rv.getLayoutManager().findViewByPosition(pos);
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString();
    }

    /** Whether the row's logo carries the unread point. */
    private static boolean unread(RecyclerView rv, int pos) {
        // There is no null check here, so it is called only after line has already seen the row at
        // that position.
        return ((BGABadgeCircleImageView) rv.getLayoutManager().findViewByPosition(pos).findViewById(R.id.iv_message_logo)).isShowBadge();
    }

    /** HR: the message tab counts the unread system notice and received resume; both lists open, delete and reset the counts. */
    @Test
    public void hrNoticesAndUnreadCounts() throws IOException {
        // Type "2" logs in an HR user. verifiedHrWithPosition returns the id of that HR's
        // position.
        loginBySms("2", "13800000021");
        String positionId = verifiedHrWithPosition(server);
        // The array holds the seeker's token at index 0, the user id at 1 and the resume id at 2,
        // going by how the tests use them.
        String[] zhao = seeker(server, "13900000021", "赵敏");
        // The seeker applies under their own token, and the HR then sees one new resume.
        api(zhao[0], "app/user/apply?positionId=" + positionId, null);
        // The "frg" extra 1 opens the home screen on the tab that holds IMHRMessageFrg.
        HRMainAct main = start(HRMainAct.class, new Intent(JobApp.getJobApp(), HRMainAct.class).putExtra("frg", 1));
        RecyclerView rv = tab(main, IMHRMessageFrg.class).getView().findViewById(R.id.rl_list);
        // Row 0 counts system notices and row 1 counts received resumes. Both must show one new
        // item and carry the unread badge.
        waitFor("the unread counts", () -> "您有1条新的系统通知".equals(line(rv, 0)) && "您收到1份新简历".equals(line(rv, 1)));
        assertTrue(unread(rv, 0) && unread(rv, 1));
        tapRow(rv, 0);
        HRNoticeAct system = next(main, HRNoticeAct.class);
        waitFor("the system notices", () -> rows(system) == 1);
        assertEquals("系统通知", text(system, R.id.tv_toolbar_title));
        // The swipe removes the row from the list at once. The server-side deletion is awaited
        // separately through the notice total.
        swipeDelete(list(system), 0);
        assertEquals(0, rows(system));
        waitFor("the deletion", () -> total(hrToken(), "app/hr/myNoticeList?type=1") == 0);
        tapRow(rv, 1);
        HRNoticeAct inbox = next(main, HRNoticeAct.class);
        waitFor("the received resumes", () -> rows(inbox) == 1);
        assertEquals("邮箱简历", text(inbox, R.id.tv_toolbar_title));
        tapRow(list(inbox), 0);
        // Tapping a received resume opens the resume detail with the applicant's resume id.
        assertEquals(zhao[2], nextIntent(inbox, ResumeDetailAct.class).getStringExtra("resumeId"));
        ((com.fentato.job.util.refreshlayout.SmartRefreshLayout) main.findViewById(R.id.srl_list)).autoRefresh();
        waitFor("the counts read", () -> "系统通知：暂无新消息".equals(line(rv, 0)) && "邮箱简历：暂无新消息".equals(line(rv, 1)));
        assertFalse(unread(rv, 0) || unread(rv, 1));
    }

    /** Job seeker: an interview invitation shows on the message tab, lists under 面试通知, opens its detail and is deleted. */
    @Test
    public void seekerNoticesAndUnreadCounts() throws IOException {
        // The HR account logs in first to set up the position and the invitation. The seeker's own
        // login comes later, on the seeker's number.
        loginBySms("2", "13800000022");
        String positionId = verifiedHrWithPosition(server);
        String[] zhou = seeker(server, "13900000022", "周芷若");
        // The invitation is posted as a JSON body with the seeker's user id, the position, and the
        // place, phone and time.
        api(hrToken(), "app/hr/inviteInterview", "{\"userId\":\"" + zhou[1] + "\",\"positionId\":\"" + positionId
                + "\",\"address\":\"上海市黄浦区南京路1号\",\"phone\":\"021-12345678\",\"intervieTime\":\"2030-01-02 10:00\"}");
        // a later delivery feedback is no interview notice: the row neither shows nor counts it
        api(zhou[0], "app/user/apply?positionId=" + positionId, null);
        // The HR also opens the applicant's resume detail.
        api(hrToken(), "common/getResumeDetail?resumeId=" + zhou[2], null);
        loginBySms("1", "13900000022");
        // A type "1" login is a seeker. Here "frg" 2 selects the tab holding PerMessageFrg.
        PersonalMainAct main = start(PersonalMainAct.class, new Intent(JobApp.getJobApp(), PersonalMainAct.class).putExtra("frg", 2));
        RecyclerView rv = tab(main, PerMessageFrg.class).getView().findViewById(R.id.rl_list);
        // Row 1 carries the interview notice, with the position title in it and a badge, while row
        // 0 stays without news.
        waitFor("the invitation notice", () -> line(rv, 1).contains("邀请您参加「Java工程师」的面试"));
        assertTrue(unread(rv, 1));
        assertEquals("暂无新消息", line(rv, 0));
        tapRow(rv, 1);
        HRNoticeAct notices = next(main, HRNoticeAct.class);
        assertEquals("面试通知", text(notices, R.id.tv_toolbar_title));
        waitFor("the interview notices", () -> rows(notices) == 1);
        ((com.fentato.job.util.refreshlayout.SmartRefreshLayout) main.findViewById(R.id.srl_list)).autoRefresh();
        waitFor("the count read", () -> !unread(rv, 1));
        tapRow(list(notices), 0);
        MessageDetailAct detail = next(notices, MessageDetailAct.class);
        waitFor("the invitation", () -> text(detail, R.id.tv_md_name).length() > 0);
        assertEquals("蓝海网络科技有限公司", text(detail, R.id.tv_md_name));
        assertEquals("上海市黄浦区南京路1号", text(detail, R.id.tv_md_address));
        swipeDelete(list(notices), 0);
        // The seeker's own token from SPUtil is used to confirm their type 2 notices are all
        // deleted on the server.
        waitFor("the deletion", () -> total(com.fentato.job.util.SPUtil.get(com.fentato.job.util.SPKey.token, ""), "app/user/myNoticeList?type=2") == 0);
    }
}
