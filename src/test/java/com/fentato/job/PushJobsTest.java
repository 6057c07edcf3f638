/*
 * Robolectric tests that drive the app's sharing, push and chat code and check what reaches the
 * inherited test server or ShareAction.last. Each share test grants the needed permissions and
 * installs the target app package into the shadow package manager, because the screens check for
 * that package before sharing. The push tests read the registration id from PushAgent, feed
 * payloads through MipushTestActivity and collect the screen it starts. The IM test starts the
 * service itself and follows its EventBus registration from create to destroy.
 */
package com.fentato.job;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.fentato.job.common.base.MipushTestActivity;
import com.fentato.job.common.service.IMService;
import com.fentato.job.hr.mine.act.HRPositionDetailAct;
import com.fentato.job.hr.mine.act.InviteFriendAct;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.mine.ui.MessageDetailAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing, push registration, a tapped push, the IM service and the Meizu receiver.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobsTest extends AppTest {

    /**
     * Adds a PackageInfo carrying only a package name, which is enough for code that asks whether
     * an app of that name is installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Grants storage, location and Wi-Fi permissions up front, so the share flow finds them
     * already held.
     */
    private static void grantSharePermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
    }

    @Test
    public void inviteLinkGoesToWeChatOnceItIsInstalled() {
        loginBySms("2", "13900000087");
        grantSharePermissions();
        // Cleared first, so a refused share is seen as null rather than as a share left over from
        // an earlier test.
        ShareAction.last = null;
        InviteFriendAct invite = start(InviteFriendAct.class);
        click(invite, R.id.tv_invite_friend);
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.tv_share_wechat));
        // With no WeChat package installed, the share is refused with a toast and nothing reaches
        // ShareAction.
        assertEquals("微信未安装，安装后再分享", ShadowToast.getTextOfLatestToast());
        assertNull(ShareAction.last);

        // Installing the package flips the check; the invite button is clicked again to open a
        // fresh share dialog.
        install("com.tencent.mm");
        click(invite, R.id.tv_invite_friend);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        UMWeb web = (UMWeb) ShareAction.last.getMedia();
        // The link is the invitation address plus the stored user code; with no code stored, the
        // default "" leaves the URL ending at "code=".
        assertEquals("http://personal.jobhub.example/invitation?code=" + SPUtil.get(SPKey.userCode, ""), web.toUrl());
        assertEquals("码农招聘", web.getTitle());
    }

    @Test
    public void positionPosterWithItsQrCodeGoesToQq() throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("title", "Android开发");
        p.addProperty("hrId", "hr1");
        p.addProperty("isAvailable", 1);
        // The position row goes straight into the server store, and the id the store assigns is
        // both the screen's extra and part of the expected QR link.
        String id = server.store().insert("position", p).get("id").getAsString();
        SPUtil.put(SPKey.userCode, "INV42");
        grantSharePermissions();
        install("com.tencent.mobileqq");
        HRPositionDetailAct detail = start(HRPositionDetailAct.class,
                new Intent(RuntimeEnvironment.getApplication(), HRPositionDetailAct.class).putExtra("positionId", id));
        // The detail screen loads asynchronously, so each poll advances the main looper by 100 ms
        // before it checks the title.
        waitFor("the position", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Android开发".equals(((android.widget.TextView) detail.findViewById(R.id.tv_position_title)).getText().toString());
        });
        click(detail, R.id.iv_toolbar_right1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        assertEquals(SHARE_MEDIA.QQ, ShareAction.last.getPlatform());
        // The poster is decoded with ZXing: getPixels fills an ARGB int array, RGBLuminanceSource
        // turns it to grey, HybridBinarizer thresholds it and MultiFormatReader reads the code. If
        // no code is found, decode throws and the test fails.
        Bitmap poster = ((UMImage) ShareAction.last.getMedia()).asBitmap();
        int[] px = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(px, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        String qr = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), px)))).getText();
        assertEquals("http://share.example/position?positionId=" + id + "&code=INV42", qr);
    }

    @Test
    public void pushRegistrationTokenIsSentOnLogin() {
        // The registration id must already be in preferences under DEVICETOKEN before any login,
        // and it must be non-empty.
        String token = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
        assertEquals(token, SPUtil.get(SPKey.DEVICETOKEN, ""));
        assertFalse(token.isEmpty());
        loginBySms("1", "13900000089");
        // The server writes the device row after login, so the test polls until a row with this
        // token as clientId appears.
        waitFor("the device", () -> !server.store().where("device", d -> token.equals(d.get("clientId").getAsString())).isEmpty());
        JsonObject device = server.store().where("device", d -> token.equals(d.get("clientId").getAsString())).get(0);
        assertEquals("1", device.get("userType").getAsString());
        assertEquals(SPUtil.getUserId(), device.get("userId").getAsString());
    }

    /**
     * Starts the push test screen with the payload under "accs_extra" and returns the next
     * activity it started, or null when it started none.
     */
    private static Intent tapped(String json) {
        start(MipushTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class).putExtra("accs_extra", json));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tappedPushOpensTheScreenItsNewsTypeNames() {
        SPUtil.put(SPKey.userType, "2");
        Intent resume = tapped("{\"newsType\":\"2\",\"id\":\"r7\",\"extend\":{\"title\":\"Java开发\"}}");
        assertEquals(ResumeDetailAct.class.getName(), resume.getComponent().getClassName());
        assertEquals("r7", resume.getStringExtra("resumeId"));
        assertEquals("Java开发", resume.getStringExtra("title"));
        assertEquals(ReleasePositonAct.class.getName(), tapped("{\"newsType\":\"1\"}").getComponent().getClassName());
        // interview notices open only for job seekers
        assertNull(tapped("{\"newsType\":\"3\",\"id\":\"n1\"}"));
        // With userType "1", the newsType 3 payload opens the message detail and passes its id
        // along.
        SPUtil.put(SPKey.userType, "1");
        Intent notice = tapped("{\"newsType\":\"3\",\"id\":\"n1\"}");
        assertEquals(MessageDetailAct.class.getName(), notice.getComponent().getClassName());
        assertEquals("n1", notice.getStringExtra("id"));
    }

    @Test
    public void imServiceLogsInToTheRelayAndLetsGoOnStop() {
        loginBySms("1", "13900000092");
        // Logging in starts the IM service, but Robolectric only records that intent, so the test
        // creates and starts the service itself with start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(IMService.class.getName(), started.getComponent().getClassName());
        ServiceController<IMService> im = Robolectric.buildService(IMService.class, started).create().startCommand(0, 1);
        waitFor("the chat login", () -> server.chatOnline(SPUtil.getUserId()));
        // The service stays registered on the default EventBus while it is alive and must
        // unregister when it is destroyed.
        assertTrue(EventBus.getDefault().isRegistered(im.get()));
        im.destroy();
        assertFalse(EventBus.getDefault().isRegistered(im.get()));
    }

    @Test
    public void meizuReceiverIsDeclaredAndReceives() {
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Exactly one receiver in the app's own package must answer this action before the
        // broadcast is sent.
        assertEquals(1, RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(push, 0).size());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MeizuPushReceiver");
        // Only the newest log entry for the tag is compared, so earlier entries do not matter.
        assertEquals("push broadcast com.meizu.flyme.push.intent.MESSAGE", logs.get(logs.size() - 1).msg);
    }
}
