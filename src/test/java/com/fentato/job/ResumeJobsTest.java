package com.fentato.job;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.mine.ui.DoneAct;
import com.fentato.job.personal.mine.ui.EditEducationAct;
import com.fentato.job.personal.mine.ui.EditProjectAct;
import com.fentato.job.personal.mine.ui.EditResumeAct;
import com.fentato.job.personal.mine.ui.EditWorkAct;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.ui.frg.MineFrg2;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jobserver.JobServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 34-41: the job seeker's resume, from the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobsTest extends AppTest {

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
        Intent sync = shadowOf(splash).getNextStartedService();
        Robolectric.buildService(SyncDicService.class, sync).create().startCommand(0, 1);
        waitFor("the dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("sales") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PersonalMainAct main = next(splash, PersonalMainAct.class);
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // screens started before (the login's own route) are left behind
        }
        waitFor("the profile", () -> loaded(main));
        return main;
    }

    static View mine(PersonalMainAct main) {
        return mineFrg(main).getView();
    }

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
        return field(mineFrg(main), "userInfo", PerUser.class) != null && text(mine(main), R.id.tv_mine_intergeral).endsWith("积分");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void input(Activity a, int id, String s) {
        ((MyInputItem) a.findViewById(id)).setRightText(s);
    }

    /** Confirms the picker dialog that is showing (its default choice). */
    static void pick(Activity a, int id) {
        click(a, id);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d.findViewById(R.id.ok));
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static JsonObject row(JobServer s, String table, String id) {
        synchronized (s.store()) {
            return s.store().get(table, id);
        }
    }

    /** The own resume the server keeps for the logged-in seeker. */
    static JsonObject resume(JobServer s) {
        return row(s, "resume", SPUtil.get(SPKey.resumeId, ""));
    }

    /** Writes a small picture and answers the picker the screen opened with it. */
    static void answerPicker(Activity a) throws Exception {
        File png = new File(a.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Intent.ACTION_GET_CONTENT, answer(a, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png))).getAction());
    }

    /** Answers the picker screen the given one started for a result; returns the picker's intent. */
    static Intent answer(Activity a, int resultCode, Intent data) {
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, resultCode, data);
        idle();
        return started;
    }

    static void answerJob(Activity a, String jobId, String jobName) {
        answer(a, 400, new Intent().putExtra("jobId", jobId).putExtra("jobName", jobName));
    }

    /** Creates a resume through the four steps as job 34-37 do; returns the screen DoneAct. */
    static DoneAct createResume(JobServer s, PersonalMainAct main) throws Exception {
        click(mine(main).findViewById(R.id.miv_mine_edit_resume));
        CreatResume1 c = next(main, CreatResume1.class);
        click(c, R.id.rl_resume_head);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2));
        answerPicker(c);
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
        answer(c, 220, new Intent().putExtra("name", "杭州").putExtra("code", "330100"));
        ((TextView) c.findViewById(R.id.et_resume_evaluate)).setText("踏实肯干");
        click(c, R.id.tv_resume_next);
        EditWorkAct w = nextAfter(c, EditWorkAct.class);
        input(w, R.id.mei_resume_company, "示例科技");
        input(w, R.id.mei_resume_depart, "研发部");
        input(w, R.id.mei_resume_job, "Java工程师");
        pick(w, R.id.mei_resume_industry);
        pick(w, R.id.mei_resume_entry);
        pick(w, R.id.mei_resume_quit);
        ((TextView) w.findViewById(R.id.et_resume_job_content)).setText("后端开发");
        click(w, R.id.tv_resume_add);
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
        assertTrue(c.isFinishing() && w.isFinishing() && p.isFinishing());
        return done;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    /** The screen the given one opens once the server has answered. */
    static <T extends Activity> T nextAfter(Activity from, Class<T> cls) {
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null
                && cls.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        return next(from, cls);
    }

    /** A field of a screen (what it keeps but shows only through a picture). */
    static <T> T field(Object o, String name, Class<T> type) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return type.cast(f.get(o));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // ---- jobs ----

    @Test
    public void createResumeInFourSteps() throws Exception {
        loginBySms("1", "13900001111");
        PersonalMainAct main = home();
        DoneAct done = createResume(server, main);
        JsonObject r = server.store().where("resume", x -> true).get(0);
        click(done, R.id.tv_done_back);
        PersonalMainAct back = next(done, PersonalMainAct.class);
        waitFor("the new resume id", () -> s(r, "id").equals(SPUtil.get(SPKey.resumeId, "")));
        assertEquals("李雷", text(mine(back), R.id.tv_mine_name));
        System.out.println(r);
    }
}
