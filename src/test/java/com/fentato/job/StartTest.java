/*
 * Drives the splash, guide and identity screens with Robolectric directly, without extending
 * AppTest, and reads where the app routes from the intents each screen starts. Saved preferences
 * decide the route: routeFrom writes isGuide, token and userType before starting the splash, while
 * the consent tests rely on the unset isGuide of a fresh test.
 */
package com.fentato.job;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fentato.job.common.ui.act.GuideAct;
import com.fentato.job.common.ui.act.HRMainAct;
import com.fentato.job.common.ui.act.JobSplashDialog;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SelectUserTypeAct2;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.common.ui.frg.GuideFrg3;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Routing on start by saved state, the consent dialog, the guide and the identity choice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void enableClicks() throws ReflectiveOperationException {
        // Only the click setup of AppTest is borrowed here.
        AppTest.enableClicks();
    }

    private static Intent routeFrom(String token, String userType) {
        // isGuide false marks the guide as done, so the splash routes by token and userType
        // instead of showing consent.
        SPUtil.put(SPKey.isGuide, false);
        SPUtil.put(SPKey.token, token);
        SPUtil.put(SPKey.userType, userType);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // The route is expected within two seconds of main-looper time; advancing the clock runs
        // the delayed step, and the intent it started is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startRoutesBySavedState() {
        // With no token a job seeker enters as a guest on tab 3, while an HR without a token is
        // sent to login; with a token, type 1 goes to PersonalMainAct and type 2 to HRMainAct.
        Intent guest = routeFrom("", "1");
        assertEquals(PersonalMainAct.class.getName(), guest.getComponent().getClassName());
        assertEquals(3, guest.getIntExtra("frg", -1));
        Intent person = routeFrom("token1", "1");
        assertEquals(PersonalMainAct.class.getName(), person.getComponent().getClassName());
        assertEquals(HRMainAct.class.getName(), routeFrom("token2", "2").getComponent().getClassName());
        assertEquals(LoginAct.class.getName(), routeFrom("", "2").getComponent().getClassName());
    }

    @Test
    public void declinedConsentClosesTheApp() {
        // Robolectric gives each test fresh preferences, so isGuide is unset and the consent
        // dialog shows.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JobSplashDialog && dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptedConsentLeadsThroughGuideToSavedIdentity() {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideAct.class.getName(), next.getComponent().getClassName());

        GuideAct guide = Robolectric.buildActivity(GuideAct.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // The pager was moved to its third page; idling lets it attach that page's fragment, then
        // the loop clicks the button of the GuideFrg3 it finds.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof GuideFrg3) {
                f.getView().findViewById(R.id.tv_guide_btn).performClick();
            }
        }
        // Finishing the guide stores isGuide false, the same value routeFrom writes for a
        // returning user.
        assertFalse((boolean) SPUtil.get(SPKey.isGuide, true));
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SelectUserTypeAct2.class.getName(), next.getComponent().getClassName());

        SelectUserTypeAct2 select = Robolectric.buildActivity(SelectUserTypeAct2.class, next).setup().get();
        select.findViewById(R.id.ll_su_Hr).performClick();
        // ButterKnife takes one click per main-loop turn
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.tv_su_commit).performClick();
        // Choosing HR saves userType 2 and moves on to login.
        assertEquals("2", SPUtil.get(SPKey.userType, ""));
        assertEquals(LoginAct.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
