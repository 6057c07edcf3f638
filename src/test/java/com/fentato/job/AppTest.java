package com.fentato.job;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.LoginCodeAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend replacement runs in-process on free ports and the app is
 * pointed at it, as its setting points it at this machine.
 */
public abstract class AppTest {
    protected JobServer server;

    /** ButterKnife takes clicks again after a post to the main thread, which an earlier test's end drops. */
    static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** The file providers keep their roots in static caches, which point into an earlier test's folders. */
    static void forgetFileRoots() throws ReflectiveOperationException {
        for (Class<?> provider : new Class<?>[]{android.support.v4.content.FileProvider.class, com.tencent.smtt.utils.FileProvider.class}) {
            for (Field field : provider.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    Map<?, ?> roots = (Map<?, ?>) field.get(null);
                    if (roots != null) {
                        roots.clear();
                    }
                }
            }
        }
    }

    @Before
    public void startServer() throws Exception {
        enableClicks();
        forgetFileRoots();
        server = JobServer.start(0, 0);
        JobApp.BASE_URL = "http://127.0.0.1:" + server.httpPort() + "/job/";
        JobApp.serverIP = "127.0.0.1:" + server.udpPort();
        SPUtil.put(SPKey.isGuide, false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what is posted to the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread, with its clock going on, until the condition holds: answers arrive from
     * the network threads, and screens post delayed work.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(JobApp.getJobApp(), cls));
    }

    /** The next screen the given one started; fails if it is not of the expected class. */
    protected static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // hand-offs to other apps (share, viewers) are no screen of this one
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the given one started. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return start(expected, nextIntent(from, expected));
    }

    /**
     * Signs in (or up) as a user runs it: the identity is chosen, the login screen sends the
     * number to the SMS-code screen, and the code the server texted is typed in.
     */
    protected void loginBySms(String userType, String mobile) {
        SPUtil.put(SPKey.userType, userType);
        LoginAct login = start(LoginAct.class);
        type(login, R.id.et_login_mobile, mobile);
        click(login, R.id.tv_next_code);
        LoginCodeAct code = next(login, LoginCodeAct.class);
        waitFor("the SMS code", () -> server.lastSmsCode(mobile) != null);
        type(code, R.id.et_login_input, server.lastSmsCode(mobile));
        waitFor("login", () -> !SPUtil.get(SPKey.token, "").isEmpty());
    }
}
