/*
 * Robolectric tests of the picker screens and dialogs, run at a fixed 360x640 dp xhdpi screen.
 * Each test opens the screen that owns a field, usually the position release screen, taps the
 * field, and drives the picker activity or dialog with clicks, synthetic touches and explicit
 * layouts. answer then hands the picker's result back to the opening screen, and the test checks
 * the value the field shows. RecyclerView rows exist only after layout, so the tests call layout
 * before searching rows with row and rowOf. Location comes from the shadow LocationManager,
 * dictionaries come from the sync service, and the avatar test uses native graphics.
 */
package com.fentato.job;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.fentato.job.common.act.modules.amap.MapGuideActivity;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.ui.act.SelectSkillAct;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.hr.mine.act.EditMIneInfoAct;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.personal.mine.ui.CreatResume1;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.indexbar.IndexBar.widget.IndexBar;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.whellview.view.WheelView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city, job-type, skill, address and dictionary pickers, the map guide and the
 * picture upload, each run from the screen that opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickerJobsTest extends AppTest {

    /**
     * Runs before every test. The hr id "hr1" matches the hrId of the position the map guide test
     * inserts.
     */
    @Before
    public void hrWithCompany() {
        // the release screen takes the company address as the default work place
        SPUtil.put(SPKey.companyAddress, "北京市东城区东长安街");
        SPUtil.put(SPKey.hrId, "hr1");
    }


    /** Hands the picker's result back to the screen that started it. */
    private static void answer(Activity from, Activity picker) {
        // Checks that the picker has finished, then delivers its result code and intent to the
        // opening screen as the answer to the request the picker was started for. Idling the
        // looper lets the screen apply the result before any checks.
        ShadowActivity p = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
        idle();
    }

    /** Lays out the screen as a 360x640 dp phone would. */
    private static void layout(View root) {
        // Uses exact specs from the display metrics. At xhdpi, 360 x 640 dp becomes 720 x 1280
        // pixels, and idling afterwards runs the posted work that layout triggers.
        int w = root.getResources().getDisplayMetrics().widthPixels, h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        idle();
    }

    /** The view with the given id and text among the shown rows of a list, or null. */
    private static View row(RecyclerView list, int id, String text) {
        // Only children attached to the list are searched, so rows scrolled out of the laid-out
        // area are not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = find(list.getChildAt(i), id, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, int id, String text) {
        // A depth-first match that needs both the id and the exact text of a TextView.
        if (v.getId() == id && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The clickable row that holds the given view. */
    private static View rowOf(View v) {
        // Climbs from the view to the nearest ancestor with a click listener, which is the view a
        // user's tap would hit. It assumes such an ancestor exists.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void locateAt(double lat, double lng) {
        // Grants the location permissions, enables the GPS provider and sets its last known fix,
        // stamped with the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The text of the last toast, shown in the app's own toast layout. */
    private static String toast() {
        // The app shows toasts with its own layout, so the text is read from that layout's tip
        // view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_tip)).getText().toString();
    }

    private static String right(Activity a, int id) {
        // The value a MyEditItemHR field currently shows.
        return ((MyEditItemHR) a.findViewById(id)).getText();
    }

    @Test
    public void cityPickerShowsLocatedAndHotCitiesJumpsByLetterAndReturnsTheCity() {
        // A fix in Hangzhou, so the city picker shows it as the located city.
        locateAt(30.2775, 120.1672);
        ReleasePositonAct release = start(ReleasePositonAct.class);
        click(release, R.id.mei_rp_city);
        SelectCityAct city = next(release, SelectCityAct.class);
        RecyclerView list = city.findViewById(R.id.rv_city_list);
        waitFor("the city list", () -> {
            layout(city.getWindow().getDecorView());
            // Waits for three header entries plus twelve city rows, with the located city laid
            // out, re-laying the window on each poll.
            return list.getAdapter().getItemCount() == 3 + 12 && row(list, R.id.tvName, "杭州") != null;
        });
        assertEquals("请选择", ((TextView) list.getChildAt(0).findViewById(R.id.tvCurrent)).getText().toString());
        // the located city heads the list; the six hot cities follow
        RecyclerView located = (RecyclerView) rowOf(row(list, R.id.tvName, "杭州")).getParent();
        assertEquals(1, located.getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) rowOf(row(list, R.id.tvName, "上海")).getParent()).getAdapter().getItemCount());

        // touching "B" (after 定位 and 热门) on the index bar brings 北京 to the top of the list
        IndexBar bar = city.findViewById(R.id.ib_city_index);
        // The bar's inner height is split into 11 equal slots, and (i + 0.5) / 11 is the centre of
        // slot i. So 2.5 / 11 hits slot 2, the letter right after the two header entries.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 2.5f / 11;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        layout(city.getWindow().getDecorView());
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        // After the jump, the first visible row of the main list must show that city.
        assertEquals("北京", ((TextView) lm.findViewByPosition(lm.findFirstVisibleItemPosition()).findViewById(R.id.tvCity)).getText().toString());

        click(rowOf(row(list, R.id.tvCity, "成都")));
        // The picked city goes back as its code in the "code" extra.
        assertEquals("510100", shadowOf(city).getResultIntent().getStringExtra("code"));
        answer(release, city);
        assertEquals("成都", right(release, R.id.mei_rp_city));
    }

    @Test
    public void jobTypePickerOpensTheSecondLevelAndReturnsTheType() {
        ReleasePositonAct release = start(ReleasePositonAct.class);
        click(release, R.id.mei_rp_type);
        SelectJobAct job = next(release, SelectJobAct.class);
        RecyclerView first = job.findViewById(R.id.rv_select_first);
        waitFor("the job types", () -> {
            layout(job.getWindow().getDecorView());
            // The first level holds six job types once the window is laid out.
            return first.getAdapter().getItemCount() == 6;
        });
        click(rowOf(row(first, R.id.tv_one_name, "技术")));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The second level opens in a PopupWindow outside the activity's window, so its content
        // view needs its own layout before rows exist.
        RecyclerView second = (RecyclerView) pop.getContentView();
        layout(second);
        assertEquals(6, second.getAdapter().getItemCount());
        click(rowOf(row(second, R.id.tv_third_name, "Android开发")));
        // Picking a second-level type closes the popup and finishes the picker, which answer then
        // checks.
        assertFalse(pop.isShowing());
        answer(release, job);
        assertEquals("Android开发", right(release, R.id.mei_rp_type));
    }

    @Test
    public void skillPickerChoosesSeveralResetsCapsAtFiveAndReturnsThem() {
        ReleasePositonAct release = start(ReleasePositonAct.class);
        click(release, R.id.tv_add_skill);
        SelectSkillAct skill = next(release, SelectSkillAct.class);
        RecyclerView left = skill.findViewById(R.id.rec_left), right = skill.findViewById(R.id.rec_right);
        waitFor("the skills", () -> {
            layout(skill.getWindow().getDecorView());
            return left.getAdapter().getItemCount() == 6;
        });
        // These two picks are made only to be wiped by the reset.
        click(rowOf(row(right, R.id.right_text, "Java")));
        click(rowOf(row(right, R.id.right_text, "Kotlin")));
        click(skill, R.id.btn_reset);
        layout(skill.getWindow().getDecorView());
        // a category on the left brings its skills up on the right
        click(rowOf(row(left, R.id.tv_left, "设计")));
        layout(skill.getWindow().getDecorView());
        for (String s : new String[]{"Photoshop", "Sketch", "Figma", "沟通能力", "团队协作"}) {
            click(rowOf(row(right, R.id.right_text, s)));
            // Re-laid out after each pick, so the next row search sees the rows as they stand
            // after the change.
            layout(skill.getWindow().getDecorView());
        }
        // A sixth pick is refused with a toast saying at most five labels can be chosen.
        click(rowOf(row(right, R.id.right_text, "英语")));
        assertEquals("最多选择五个标签", toast());
        click(skill, R.id.btn_confirm);
        answer(release, skill);
        LabelsView labels = release.findViewById(R.id.lv_rp_labels);
        assertEquals(5, labels.getChildCount());
        // Each returned skill becomes a label with " ×" after the name, in pick order.
        assertEquals("Photoshop ×", ((TextView) labels.getChildAt(0)).getText().toString());
    }

    @Test
    public void addressPickerTakesATipAndADragAndReturnsTheAddress() {
        // The saved coordinates centre the first search. GPS is switched off so the picker must
        // warn that location is off.
        SPUtil.put(SPKey.latitude, "39.903");
        SPUtil.put(SPKey.longitude, "116.3976");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ReleasePositonAct release = start(ReleasePositonAct.class);
        click(release, R.id.ll_rp_address);
        SelectAdressAct pick = next(release, SelectAdressAct.class);
        // with GPS off the user is told to drag or search instead
        assertEquals("定位未开启，可拖动地图或搜索选择位置", toast());
        ListView pois = pick.findViewById(R.id.lv_sa_poi);
        // The nearby places load into the list, and the first entry's title is what title returns.
        waitFor("the places around the company", () -> pois.getCount() == 3 && "天安门广场".equals(title(pois)));

        // Typing in the search box brings up a tip list with one entry, and tapping it re-centres
        // the places on that tip.
        type(pick, R.id.et_sa_search, "陆家嘴");
        RecyclerView tips = pick.findViewById(R.id.rv_sa_tip);
        waitFor("the input tips", () -> tips.getVisibility() == View.VISIBLE && tips.getAdapter().getItemCount() == 1);
        layout(pick.getWindow().getDecorView());
        click(rowOf(row(tips, R.id.tv_one_name, "陆家嘴金融中心")));
        waitFor("the places around the tip", () -> "陆家嘴金融中心".equals(title(pois)));

        // dragging the map west over the river puts the marker by 人民广场
        View map = pick.findViewById(R.id.mv_sa_map);
        MapView mv = (MapView) map;
        // The projection gives the target's screen point. The finger moves from the centre to that
        // point mirrored through the centre, so the map shifts by (centre - target). For example,
        // a target at cx + 100 gets a move to cx - 100, which brings it under the centre marker.
        Point to = mv.getMap().getProjection().toScreenLocation(new LatLng(31.2304, 121.4737));
        float cx = map.getWidth() / 2f, cy = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2 * cx - to.x, 2 * cy - to.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 2 * cx - to.x, 2 * cy - to.y, 0));
        waitFor("the places around the marker", () -> "人民广场".equals(title(pois)));

        // Confirming returns an address that joins the place's street address and its title.
        click(pick, R.id.tv_sa_sure);
        answer(release, pick);
        assertEquals("上海市黄浦区人民大道185号人民广场", right(release, R.id.ll_rp_address));
    }

    private static String title(ListView list) {
        // The first place's title, or null while the list is empty.
        return list.getCount() == 0 ? null : ((PoiItem) list.getAdapter().getItem(0)).getTitle();
    }

    @Test
    public void mapGuideShowsDistanceAndHandsOffToAnInstalledMapApp() {
        // The position row is built by hand with the address and coordinates the map guide reads.
        // Its hrId matches the one set before each test.
        JsonObject p = new JsonObject();
        p.addProperty("title", "Android开发");
        p.addProperty("hrId", "hr1");
        p.addProperty("adress", "北京市东城区东长安街");
        p.addProperty("latitude", "39.903");
        p.addProperty("longitude", "116.3976");
        p.addProperty("isAvailable", 1);
        String id = server.store().insert("position", p).get("id").getAsString();
        // The user's fix is set away from the position, and the guide reports the distance to it
        // in kilometres.
        locateAt(39.9965, 116.4806);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PositionDetailAct.class).putExtra("positionId", id);
        PositionDetailAct detail = start(PositionDetailAct.class, open);
        waitFor("the position", () -> ((TextView) detail.findViewById(R.id.tv_pd_address)).getText().toString().contains("东长安街"));
        click(detail, R.id.tv_pd_address);
        MapGuideActivity guide = next(detail, MapGuideActivity.class);
        assertEquals("北京市东城区东长安街", ((TextView) guide.findViewById(R.id.tv_address)).getText().toString());
        TextView distance = guide.findViewById(R.id.tv_distance);
        waitFor("the distance", () -> distance.getText().toString().startsWith("距离您"));
        assertEquals("距离您12千米", distance.getText().toString());

        // The start button shows a choice of map apps, and item 1 is the Amap choice.
        click(guide, R.id.tv_start);
        Dialog choose = ShadowDialog.getLatestDialog();
        click(choose.findViewById(R.id.tv_item_1));
        // With no Amap package installed, the choice only shows a toast.
        assertEquals("请先安装高德地图客户端", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // After the package is installed, the same choice starts an intent bound to that package.
        // Its URI carries the destination's latitude, longitude and address.
        click(choose.findViewById(R.id.tv_item_1));
        Intent nav = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertEquals("androidamap://navi?sourceApplication=amap&lat=39.903&lon=116.3976&keywords=北京市东城区东长安街&dev=0&style=2",
                nav.getData().toString());
    }

    /** Taps the row under the middle one, as a user moves a wheel on by one. */
    private static void tapNextRow(WheelView wheel) {
        // A tap at 70% of the height lands below the centred row. Idling the main looper a full
        // second lets the wheel settle on the new row before the dialog is confirmed.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() * 0.7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<WheelView> wheels(View v, List<WheelView> into) {
        // Collects every WheelView depth first, in view order, without looking inside a
        // WheelView's own children.
        if (v instanceof WheelView) {
            into.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void dictionaryWheelAndDatePickerReturnWhatWasPicked() {
        // the dictionaries come down as the splash screen's sync runs
        Robolectric.buildService(SyncDicService.class).create().startCommand(0, 1);
        waitFor("the dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("expirences") != null);
        ReleasePositonAct release = start(ReleasePositonAct.class);
        click(release, R.id.ll_rp_gzjy);
        Dialog pick = ShadowDialog.getLatestDialog();
        // The dialog titled "work experience" is the one the experience field opened.
        assertEquals("工作经验", ((TextView) pick.findViewById(R.id.title)).getText().toString());
        // seven entries open on the middle one, 1-3年; the next row down is 3-5年
        tapNextRow(pick.findViewById(R.id.picker));
        click(pick.findViewById(R.id.ok));
        assertEquals("3-5年", ((TextView) release.findViewById(R.id.tv_rp_experience)).getText().toString());

        // Type 2 is the extra this resume screen is started with here.
        CreatResume1 resume = start(CreatResume1.class, new Intent(RuntimeEnvironment.getApplication(), CreatResume1.class).putExtra("type", 2));
        click(resume, R.id.mei_resume_birthday);
        Dialog date = ShadowDialog.getLatestDialog();
        List<WheelView> ymd = wheels(date.getWindow().getDecorView(), new ArrayList<>());
        // The date dialog has three wheels, in year, month and day order.
        assertEquals(3, ymd.size());
        // The year and month wheels each move on one row while the day is left alone, which gives
        // the date checked below.
        tapNextRow(ymd.get(0));
        tapNextRow(ymd.get(1));
        click(date.findViewById(R.id.ok));
        assertEquals("2000-02-01", ((MyEditItem) resume.findViewById(R.id.mei_resume_birthday)).getText());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsCroppedUploadedAndSavedWithTheProfile() throws Exception {
        // Type "2" logs in as HR, and the avatar is saved to that user's hr row.
        loginBySms("2", "13900000085");
        EditMIneInfoAct info = start(EditMIneInfoAct.class);
        click(info, R.id.rl_resume_head);
        // Item 2 of the photo dialog asks the system for any image.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_item_2));
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // the system picker answers with a 200 x 100 photo
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 200 x 100 PNG is written to the cache dir and handed back as the gallery's result.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView head = info.findViewById(R.id.iv_resume_head);
        // The avatar stays empty right after the result. It appears only once the upload has
        // answered.
        assertNull(head.getDrawable());
        // the screen shows the picture at the URL the server answered
        waitFor("the uploaded picture", () -> head.getDrawable() != null);

        ((MyInputItemHR) info.findViewById(R.id.mei_resume_name)).setRightText("王经理");
        ((MyInputItemHR) info.findViewById(R.id.mei_resume_position)).setRightText("招聘主管");
        ((MyInputItemHR) info.findViewById(R.id.mei_resume_email)).setRightText("wang@example.com");
        click(info, R.id.rb_male);
        click(info, R.id.tv_resume_next);
        waitFor("the save", info::isFinishing);
        // Reads the avatar URL saved on the logged-in HR's row after the profile save.
        String avatar = server.store().get("hr", SPUtil.get(SPKey.hrId, "")).get("avatar").getAsString();
        // the stored picture is the square cut of the photo
        Bitmap served = BitmapFactory.decodeStream(new URL(avatar).openStream());
        // Cropping to a square keeps the shorter side, so 200 x 100 becomes 100 x 100.
        assertEquals(100, served.getWidth());
        assertEquals(100, served.getHeight());
    }
}
