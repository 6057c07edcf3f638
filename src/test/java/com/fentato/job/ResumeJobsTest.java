/*
 * Robolectric tests for the job seeker's resume and attachments, plus static helpers that other
 * test classes reuse. home() starts the app at the splash screen, runs the dictionary sync service
 * by hand and waits until the mine tab has loaded, so a login must come first. createResume walks
 * the four resume screens, answers each picker through answer() and moves on with nextAfter() once
 * the server replies. seekerWithResume chains login, home and createResume, which is where most
 * tests start. Checks read the server store under its lock, keyed by the resume id saved in
 * preferences, and reach unshown screen state through reflection on private fields.
 */
package com.fentato.job;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.mine.ui.DoneAct;
import com.fentato.job.personal.mine.ui.EditEducationAct;
import com.fentato.job.personal.mine.ui.EditProjectAct;
import com.fentato.job.personal.mine.ui.EditResumeAct;
import com.fentato.job.personal.mine.ui.EditWorkAct;
import com.fentato.job.personal.mine.ui.EnclosureAct;
import com.fentato.job.personal.mine.ui.JobWantedAct;
import com.fentato.job.personal.position.ui.ScorllPostionFrg2;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.ui.frg.MineFrg2;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jobserver.JobServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The job seeker's resume, from the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest extends AppTest {

    /**
     * Runs before each test, so no screen stops to ask for camera, storage, phone, location or
     * Wi-Fi access.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
    }

    // ---- helpers shared with MineJobsTest ----

    /** The app started from its launcher with a saved login: the dictionary syncs and PM[3] opens. */
    static PersonalMainAct home() {
        SplashAct splash = start(SplashAct.class);
        // Robolectric records a started service but does not run it, so the splash's sync intent
        // is taken here and the service is created and started with start id 1.
        Intent sync = shadowOf(splash).getNextStartedService();
        Robolectric.buildService(SyncDicService.class, sync).create().startCommand(0, 1);
        // The dictionary counts as synced once the local database knows the name "sales".
        waitFor("the dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("sales") != null);
        // Moves the main looper's clock ahead two seconds, so any task the splash posted with up
        // to that delay runs and the main screen gets started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PersonalMainAct main = next(splash, PersonalMainAct.class);
        // Drains every other activity the splash started, so later next() calls cannot pick one of
        // them up by mistake.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // screens started before (the login's own route) are left behind
        }
        waitFor("the profile", () -> loaded(main));
        return main;
    }

    static View mine(PersonalMainAct main) {
        return mineFrg(main).getView();
    }

    /**
     * Every mine helper goes through this lookup among the main screen's fragments, and it fails
     * with an AssertionError when the tab is absent.
     */
    static MineFrg2 mineFrg(PersonalMainAct main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFrg2) {
                return (MineFrg2) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The mine tab has its profile and points from the server. */
    static boolean loaded(PersonalMainAct main) {
        // Both conditions must hold: the private userInfo is set, and the points label ends with
        // its suffix.
        return field(mineFrg(main), "userInfo", PerUser.class) != null && text(mine(main), R.id.tv_mine_intergeral).endsWith("积分");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Sets the right-hand text of a MyInputItem directly; the cast fails if the id names another
     * widget.
     */
    static void input(Activity a, int id, String s) {
        ((MyInputItem) a.findViewById(id)).setRightText(s);
    }

    /** Confirms the picker dialog that is showing (its default choice). */
    static void pick(Activity a, int id) {
        // The click opens the picker, and its ok button accepts whatever the picker shows first.
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.ok));
    }

    static String toast() {
        // String.valueOf makes a missing toast read as "null" instead of throwing a null pointer
        // error.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static JsonObject row(JobServer s, String table, String id) {
        // Holds the store's monitor while reading, so the read cannot overlap any code that locks
        // the same object.
        synchronized (s.store()) {
            return s.store().get(table, id);
        }
    }

    /** The own resume the server keeps for the logged-in seeker. */
    static JsonObject resume(JobServer s) {
        // With no resume id saved, the key is "" and the lookup runs with that key.
        return row(s, "resume", SPUtil.get(SPKey.resumeId, ""));
    }

    /** Writes a small picture and answers the picker the screen opened with it. */
    static void answerPicker(Activity a) throws Exception {
        // Writes an 80 by 60 PNG into the screen's cache directory and hands its file Uri back as
        // the picked image; the picker intent must be ACTION_GET_CONTENT.
        File png = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Intent.ACTION_GET_CONTENT, answer(a, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png))).getAction());
    }

    /** Answers the picker screen the given one started for a result; returns the picker's intent. */
    static Intent answer(Activity a, int resultCode, Intent data) {
        // Robolectric records startActivityForResult in both its queues, so the plain queue is
        // popped too; otherwise a later next() would return the picker. The result is then
        // delivered, and the looper idles so the screen handles it.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, resultCode, data);
        idle();
        return started;
    }

    static void answerJob(Activity a, String jobId, String jobName) {
        // Returns a job pick to the screen as result code 400, with jobId and jobName extras.
        answer(a, 400, new Intent().putExtra("jobId", jobId).putExtra("jobName", jobName));
    }

    /** Creates a resume through the four steps as a user does; returns the screen DoneAct. */
    static DoneAct createResume(JobServer s, PersonalMainAct main) throws Exception {
        // The same item opens CreatResume1 here and EditResumeAct in the tests that start with a
        // resume.
        click(mine(main).findViewById(R.id.miv_mine_edit_resume));
        CreatResume1 c = next(main, CreatResume1.class);
        click(c, R.id.rl_resume_head);
        // Clicking the head opens a dialog; its second item leads to the image picker that
        // answerPicker answers.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2));
        answerPicker(c);
        // The avatar uploads in the background, so the test polls the screen's private mResumeInfo
        // until it holds an avatar.
        waitFor("the avatar upload", () -> field(c, "mResumeInfo", ResumeInfo.class).getAvatar() != null);
        input(c, R.id.mei_resume_name, "李雷");
        input(c, R.id.mei_resume_mobile, "13900001111");
        click(c, R.id.rb_female);
        pick(c, R.id.mei_resume_birthday);
        pick(c, R.id.mei_resume_education);
        pick(c, R.id.mei_resume_working_life);
        pick(c, R.id.mei_resume_salary);
        pick(c, R.id.mei_resume_status);
        click(c, R.id.mei_resume_job);
        answerJob(c, "101", "Java开发");
        click(c, R.id.mei_resume_address);
        // The city returns as result code 220 with a name and an area code; the area code is what
        // the server later holds as city.
        answer(c, 220, new Intent().putExtra("name", "杭州").putExtra("code", "330100"));
        ((TextView) c.findViewById(R.id.et_resume_evaluate)).setText("踏实肯干");
        click(c, R.id.tv_resume_next);
        // Each next button goes to the server first, so nextAfter waits until the following step
        // is started.
        EditWorkAct w = nextAfter(c, EditWorkAct.class);
        input(w, R.id.mei_resume_company, "示例科技");
        input(w, R.id.mei_resume_depart, "研发部");
        input(w, R.id.mei_resume_job, "Java工程师");
        pick(w, R.id.mei_resume_industry);
        pick(w, R.id.mei_resume_entry);
        pick(w, R.id.mei_resume_quit);
        ((TextView) w.findViewById(R.id.et_resume_job_content)).setText("后端开发");
        click(w, R.id.tv_resume_add);
        // Skills return as result code 600 with parallel lists of ids and names, here a single
        // skill.
        answer(w, 600, new Intent().putStringArrayListExtra("listId", list("101"))
                .putStringArrayListExtra("listName", list("Java")));
        click(w, R.id.tv_resume_next);
        EditProjectAct p = nextAfter(w, EditProjectAct.class);
        input(p, R.id.mei_resume_project, "招聘系统");
        pick(p, R.id.mei_resume_start);
        pick(p, R.id.mei_resume_end);
        ((TextView) p.findViewById(R.id.et_resume_project_content)).setText("职位与简历");
        ((TextView) p.findViewById(R.id.et_resume_project_duty)).setText("接口开发");
        click(p, R.id.tv_resume_next);
        EditEducationAct e = nextAfter(p, EditEducationAct.class);
        input(e, R.id.mei_resume_school, "浙江大学");
        input(e, R.id.mei_resume_major, "计算机");
        pick(e, R.id.mei_resume_education);
        pick(e, R.id.mei_resume_entry);
        pick(e, R.id.mei_resume_quit);
        click(e, R.id.tv_resume_next);
        DoneAct done = nextAfter(e, DoneAct.class);
        // By the time DoneAct opens, the first three steps must all be finishing.
        assertTrue(c.isFinishing() && w.isFinishing() && p.isFinishing());
        return done;
    }

    static String s(JsonObject o, String k) {
        // Missing keys and JSON-null keys both read as "", so asserts can compare strings without
        // null checks.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    /** The screen the given one opens once the server has answered. */
    static <T extends Activity> T nextAfter(Activity from, Class<T> cls) {
        // Peeks without consuming until the next queued screen is of the wanted class, then takes
        // it; if a different screen is queued first, the wait never succeeds.
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return next(from, cls);
    }

    /** A field of a screen (what it keeps but shows only through a picture). */
    static <T> T field(Object o, String name, Class<T> type) {
        try {
            // getDeclaredField searches only the object's own class, not its superclasses. A
            // missing field or denied access becomes an AssertionError, while a wrong type fails
            // in cast with ClassCastException.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(o));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A logged-in seeker with a resume, back on the mine tab. */
    static PersonalMainAct seekerWithResume(AppTest t, JobServer s, String mobile) throws Exception {
        // The method is static, so the login goes through the given test instance.
        t.loginBySms("1", mobile);
        DoneAct done = createResume(s, home());
        click(done, R.id.tv_done_back);
        PersonalMainAct main = next(done, PersonalMainAct.class);
        // Waits for both the reloaded profile and a saved resume id, because resume() and rows()
        // key server rows by that id.
        waitFor("the resume id", () -> loaded(main) && !SPUtil.get(SPKey.resumeId, "").isEmpty());
        return main;
    }


    /**
     * Searches depth-first in pre-order, the view itself first and then each child subtree in
     * order, and returns the first match or null.
     */
    static View find(View v, java.util.function.Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), p);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /**
     * Counts the adapter's items rather than laid-out child views, so it works before any layout.
     */
    static int count(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    static View rowOf(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        // A RecyclerView has no child views until it is measured and laid out; laying it out at
        // 1080 by 2000 creates the visible rows, so getChildAt(0) is the first one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(0);
    }

    static int rows(JobServer s, String table) {
        synchronized (s.store()) {
            String id = SPUtil.get(SPKey.resumeId, "");
            // Counts table rows whose resumeId equals the saved id; s() turns a missing resumeId
            // into "", which matches only when no id is saved.
            return s.store().where(table, x -> id.equals(s(x, "resumeId"))).size();
        }
    }

    // ---- jobs ----

    @Test
    public void createResumeInFourSteps() throws Exception {
        loginBySms("1", "13900001111");
        PersonalMainAct main = home();
        DoneAct done = createResume(server, main);
        click(done, R.id.tv_done_back);
        PersonalMainAct back = next(done, PersonalMainAct.class);
        waitFor("the new resume id", () -> loaded(back) && !SPUtil.get(SPKey.resumeId, "").isEmpty());
        assertEquals("李雷", text(mine(back), R.id.tv_mine_name));
        JsonObject r = resume(server);
        assertEquals("13900001111", s(r, "phone"));
        // Choosing the female radio button is stored as sex "2".
        assertEquals("2", s(r, "sex"));
        // The birthday pick took the date picker's first value, which the server holds as
        // 1999-01-01.
        assertEquals("1999-01-01", s(r, "birthday"));
        assertEquals("330100", s(r, "city"));
        assertEquals("Java开发", s(r, "applyJobName"));
        assertTrue(s(r, "avatar").contains("/files/"));
        assertFalse(s(r, "degree").isEmpty() || s(r, "salar").isEmpty() || s(r, "ifEntry").isEmpty());
        // The three step tables must add up to three rows; for example, one work, one project and
        // one education row give 1 + 1 + 1 - 2 = 1.
        assertEquals(1, rows(server, "work") + rows(server, "project") + rows(server, "education") - 2);
        JsonObject work = server.store().where("work", x -> true).get(0);
        // The work row must join the company, the end date the quit pick produced and the one
        // chosen skill.
        assertEquals("示例科技/至今/Java", s(work, "company") + "/" + s(work, "endDate") + "/" + s(work, "skillName"));
    }

    @Test
    public void viewAndEditResume() throws Exception {
        PersonalMainAct main = seekerWithResume(this, server, "13900002222");
        click(mine(main).findViewById(R.id.miv_mine_edit_resume));
        // Built through a controller rather than next(), so the screen can be paused and resumed
        // later.
        ActivityController<EditResumeAct> vc = Robolectric.buildActivity(EditResumeAct.class, nextIntent(main, EditResumeAct.class)).setup();
        EditResumeAct view = vc.get();
        waitFor("the resume", () -> "李雷".equals(text(view, R.id.tv_pr_name)));
        assertTrue(text(view, R.id.tv_pr_info).startsWith("杭州  |  "));
        assertEquals(1, count(view, R.id.rl_preview_work));
        // The right toolbar button switches the screen into edit mode, shown by its changed label,
        // after which rows open their edit screens.
        click(view, R.id.tv_resume_right);
        assertEquals("完成", text(view, R.id.tv_resume_right));
        // edit the work row
        click(rowOf(view, R.id.rl_preview_work));
        EditWorkAct w = next(view, EditWorkAct.class);
        assertEquals("示例科技", ((MyInputItem) w.findViewById(R.id.mei_resume_company)).getText());
        input(w, R.id.mei_resume_company, "另一家公司");
        click(w.findViewById(R.id.tv_toolbar_right));
        // Saving goes to the server, and the test waits until the edit screen finishes.
        waitFor("the saved row", () -> w.isFinishing());
        // add a project
        click(view, R.id.tv_er_add_project);
        EditProjectAct p = next(view, EditProjectAct.class);
        input(p, R.id.mei_resume_project, "内推平台");
        pick(p, R.id.mei_resume_start);
        pick(p, R.id.mei_resume_end);
        ((TextView) p.findViewById(R.id.et_resume_project_content)).setText("内推");
        ((TextView) p.findViewById(R.id.et_resume_project_duty)).setText("负责人");
        click(p, R.id.tv_resume_next);
        waitFor("the new project", () -> p.isFinishing());
        // delete the education
        click(rowOf(view, R.id.rl_preview_education));
        EditEducationAct e = next(view, EditEducationAct.class);
        click(e, R.id.tv_resume_delete);
        waitFor("the deletion", () -> e.isFinishing());
        assertEquals("删除成功", toast());
        // Pausing and resuming runs onResume again; the following wait expects the lists to show
        // two projects and no education.
        vc.pause().resume();
        waitFor("the changed resume", () -> count(view, R.id.rl_preview_project) == 2 && count(view, R.id.rl_preview_education) == 0);
        assertEquals("另一家公司", s(server.store().where("work", x -> true).get(0), "company"));
        assertEquals(2, rows(server, "project"));
        assertEquals(0, rows(server, "education"));
    }

    @Test
    public void shareResumeAsPoster() throws Exception {
        PersonalMainAct main = seekerWithResume(this, server, "13900003333");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installs the WeChat package on the main screen's package manager, so the share dialog
        // accepts WeChat.
        shadowOf(main.getPackageManager()).installPackage(wechat);
        click(mine(main).findViewById(R.id.miv_mine_edit_resume));
        EditResumeAct view = next(main, EditResumeAct.class);
        waitFor("the resume", () -> "李雷".equals(text(view, R.id.tv_pr_name)));
        assertEquals("分享", text(view, R.id.tv_resume_left));
        click(view, R.id.tv_resume_left);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        Bitmap poster = ((UMImage) ShareAction.last.getMedia()).asBitmap();
        // The resume poster only has to be a non-empty bitmap.
        assertTrue(poster.getWidth() > 0 && poster.getHeight() > 0);
    }

    @Test
    public void jobIntentionLeadsTheHomeList() throws Exception {
        PersonalMainAct main = seekerWithResume(this, server, "13900004444");
        click(mine(main).findViewById(R.id.ll_job_purpose));
        JobWantedAct want = next(main, JobWantedAct.class);
        // The intention screen must show the current job before the test changes it.
        waitFor("the intention", () -> "Java开发".equals(((MyEditItem) want.findViewById(R.id.mei_resume_job)).getText()));
        click(want, R.id.mei_resume_job);
        answerJob(want, "102", "Android开发");
        pick(want, R.id.mei_resume_salary);
        click(want, R.id.tv_cu_operate);
        waitFor("the saved intention", want::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("102", s(resume(server), "applyJob"));
        // The new job must be saved both on the server and in preferences under applyJob and
        // applyJobName.
        assertEquals("102", SPUtil.get(SPKey.applyJob, ""));
        assertEquals("Android开发", SPUtil.get(SPKey.applyJobName, ""));
        // Restarts the app from the splash screen, so the position tab's header is built afresh
        // from the saved intention.
        PersonalMainAct again = home();
        click(again, R.id.rb_main_position);
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScorllPostionFrg2) {
                assertEquals("Android开发", text(f.getView(), R.id.tv_postion));
            }
        }
    }

    @Test
    public void attachmentsUploadListOpenDelete() throws Exception {
        PersonalMainAct main = seekerWithResume(this, server, "13900005555");
        click(mine(main).findViewById(R.id.ll_upload_attachment));
        EnclosureAct enc = next(main, EnclosureAct.class);
        for (int i = 1; i <= 3; i++) {
            click(enc, R.id.tv_upload);
            // Only i = 2 gives a .doc name, so the list holds cv1.pdf, cv2.doc and cv3.pdf.
            Uri doc = Uri.parse("content://com.example.docs/cv" + i + (i == 2 ? ".doc" : ".pdf"));
            // The shadow content resolver serves these bytes when the screen opens the Uri.
            shadowOf(enc.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(("%PDF-1.4 简历" + i).getBytes("UTF-8")));
            Intent picker = answer(enc, Activity.RESULT_OK, new Intent().setData(doc));
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            int n = i;
            // After upload i, the counter text must read i, for example "2" after the second
            // upload.
            waitFor("upload " + i, () -> String.valueOf(n).equals(text(enc, R.id.tv_counts)));
        }
        assertEquals(3, count(enc, R.id.rl_list));
        click(enc, R.id.tv_upload);
        // A fourth upload is refused with a toast, and no picker is started.
        assertEquals("最多上传三个附件简历!", toast());
        assertNull(shadowOf(enc).peekNextStartedActivity());
        // open: the file comes down and the reader of its type shows it
        android.content.ComponentName viewer = new android.content.ComponentName("com.example.reader", "com.example.reader.ViewAct");
        shadowOf(enc.getPackageManager()).addActivityIfNotPresent(viewer);
        android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataType("application/pdf");
        f.addDataType("application/msword");
        shadowOf(enc.getPackageManager()).addIntentFilterForActivity(viewer, f);
        // Expected MIME type and path ending for the first two rows, in list order; the path keeps
        // the uploaded name and adds its type's extension.
        String[][] opened = {{"application/pdf", "/cv1.pdf.pdf"}, {"application/msword", "/cv2.doc.doc"}};
        for (int r = 0; r < opened.length; r++) {
            // Remembers the latest dialog, so the wait below needs a new dialog rather than the
            // one left from the previous row.
            Dialog before = ShadowDialog.getLatestDialog();
            // Called only to lay out the list, so its rows exist to click.
            rowOf(enc, R.id.rl_list);
            click(((RecyclerView) enc.findViewById(R.id.rl_list)).getChildAt(r));
            waitFor("the reader choice", () -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().getClass().getName().startsWith("com.tencent"));
            View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ListView apps = (ListView) find(choice, v -> v instanceof ListView);
            // Picks the second entry in the chooser's list, then the button with the one-time
            // label.
            click(apps.getChildAt(1));
            click(find(choice, v -> v instanceof TextView && "仅此一次".contentEquals(((TextView) v).getText())));
            Intent reader = shadowOf(enc).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, reader.getAction());
            assertEquals(opened[r][0], reader.getType());
            // The viewer intent must target the registered viewer package with the file's type and
            // path.
            assertEquals("com.example.reader", reader.getPackage());
            assertTrue(reader.getData().getPath(), reader.getData().getPath().endsWith(opened[r][1]));
        }
        // delete the first
        click(rowOf(enc, R.id.rl_list).findViewById(R.id.ig_more_enclosure));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        // The deletion must show both in the counter and in the server's attachment table.
        waitFor("the deletion", () -> "2".equals(text(enc, R.id.tv_counts)) && server.store().where("attachment", x -> true).size() == 2);
        assertEquals(2, count(enc, R.id.rl_list));
    }
}
