/*
 * Both tests run the app on a fixed 360 by 640 dp xhdpi screen with Robolectric's native graphics,
 * so views draw real pixels that screenshot can save. The first starts whatever activity the
 * package manager names as launcher on first-run state. The second seeds the backend with a
 * company HR and one position, then signs up a job seeker and waits for that position to be
 * listed.
 */
package com.fentato.job;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and writes screenshots of what it shows: the consent dialog on
 * a first run (target/start.png), and the position list a new user sees after signing up by SMS code
 * (target/main.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {

    @Test
    public void launcherShowsConsentOnFirstRun() throws Exception {
        // Removing isGuide makes this a first run, the state in which the consent dialog shows.
        SPUtil.remove(SPKey.isGuide);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the launch intent's component, so the test follows
        // whichever activity the manifest marks as launcher.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Idling the main looper runs posted work, so the dialog is up before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        screenshot(activity, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "target/start.png");
    }

    @Test
    public void newUserSignsUpBySmsAndSeesPublishedPositions() throws Exception {
        String hr = PositionJobsTest.hrWithCompany(server, "13900000009", "示例科技", "310100");
        PositionJobsTest.publish(server, hr, "安卓开发工程师", "310100", "104", "204", "304");
        loginBySms("1", "13800000009");
        PersonalMainAct main = PositionJobsTest.mainOnTab(0);
        RecyclerView list = main.findViewById(R.id.rl_list);
        waitFor("the published position", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        screenshot(main, null, "target/main.png");
    }

    /**
     * Draws the activity's decor view into a bitmap of the same size; a dialog has its own window,
     * so its decor view is drawn on top, centred: a 720-pixel-wide screen and a 600-pixel dialog
     * put it 60 pixels in. PNG ignores the quality 100, and the target folder must already exist.
     */
    private static void screenshot(Activity activity, View dialog, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null) {
            canvas.translate((screen.getWidth() - dialog.getWidth()) / 2f, (screen.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
