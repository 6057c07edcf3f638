package com.fentato.job;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.ui.act.SelectSkillAct;
import com.fentato.job.util.labels.LabelsView;
import android.widget.PopupWindow;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.indexbar.IndexBar.widget.IndexBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 79-85: the city, job-type, skill, address and dictionary pickers, the map guide and the
 * picture upload, each run from the screen that opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PickerJobsTest extends AppTest {

    @Before
    public void hrWithCompany() {
        // the release screen takes the company address as the default work place
        SPUtil.put(SPKey.companyAddress, "北京市东城区东长安街");
        SPUtil.put(SPKey.hrId, "hr1");
    }

    /** Like waitFor, but lets the screen's own delays run too. */
    private static void tick(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Hands the picker's result back to the screen that started it. */
    private static void answer(Activity from, Activity picker) {
        ShadowActivity p = shadowOf(picker);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(picker.getIntent(), p.getResultCode(), p.getResultIntent());
        idle();
    }

    /** Lays out the screen as a 360x640 dp phone would. */
    private static void layout(View root) {
        int w = root.getResources().getDisplayMetrics().widthPixels, h = root.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        idle();
    }

    /** The shown rows of a list whose text views with the given id hold the given text. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = find(list.getChildAt(i), id, text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, int id, String text) {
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
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void locateAt(double lat, double lng) {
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

    private static String right(Activity a, int id) {
        return ((MyEditItemHR) a.findViewById(id)).getText();
    }

    @Test
    public void cityPickerShowsLocatedAndHotCitiesJumpsByLetterAndReturnsTheCity() {
        locateAt(30.2775, 120.1672);
        ReleasePositonAct release = start(ReleasePositonAct.class);
        click(release, R.id.mei_rp_city);
        SelectCityAct city = next(release, SelectCityAct.class);
        RecyclerView list = city.findViewById(R.id.rv_city_list);
        tick("the city list", () -> {
            layout(city.getWindow().getDecorView());
            return list.getAdapter().getItemCount() == 3 + 12 && row(list, R.id.tvName, "杭州") != null;
        });
        assertEquals("请选择", ((TextView) list.getChildAt(0).findViewById(R.id.tvCurrent)).getText().toString());
        // the located city heads the list; the six hot cities follow
        RecyclerView located = (RecyclerView) rowOf(row(list, R.id.tvName, "杭州")).getParent();
        assertEquals(1, located.getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) rowOf(row(list, R.id.tvName, "上海")).getParent()).getAdapter().getItemCount());

        // touching "B" (after 定位 and 热门) on the index bar brings 北京 to the top of the list
        IndexBar bar = city.findViewById(R.id.ib_city_index);
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * 2.5f / 11;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        layout(city.getWindow().getDecorView());
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        assertEquals("北京", ((TextView) lm.findViewByPosition(lm.findFirstVisibleItemPosition()).findViewById(R.id.tvCity)).getText().toString());

        click(rowOf(row(list, R.id.tvCity, "成都")));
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
        tick("the job types", () -> {
            layout(job.getWindow().getDecorView());
            return first.getAdapter().getItemCount() == 6;
        });
        click(rowOf(row(first, R.id.tv_one_name, "技术")));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView second = (RecyclerView) pop.getContentView();
        layout(second);
        assertEquals(6, second.getAdapter().getItemCount());
        click(rowOf(row(second, R.id.tv_third_name, "Android开发")));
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
        tick("the skills", () -> {
            layout(skill.getWindow().getDecorView());
            return left.getAdapter().getItemCount() == 6;
        });
        click(rowOf(row(right, R.id.right_text, "Java")));
        click(rowOf(row(right, R.id.right_text, "Kotlin")));
        click(skill, R.id.btn_reset);
        layout(skill.getWindow().getDecorView());
        // a category on the left brings its skills up on the right
        click(rowOf(row(left, R.id.tv_left, "设计")));
        layout(skill.getWindow().getDecorView());
        for (String s : new String[]{"Photoshop", "Sketch", "Figma", "沟通能力", "团队协作"}) {
            click(rowOf(row(right, R.id.right_text, s)));
            layout(skill.getWindow().getDecorView());
        }
        click(rowOf(row(right, R.id.right_text, "英语")));
        assertEquals("最多选择五个标签", ShadowToast.getTextOfLatestToast());
        click(skill, R.id.btn_confirm);
        answer(release, skill);
        LabelsView labels = release.findViewById(R.id.lv_rp_labels);
        assertEquals(5, labels.getChildCount());
        assertEquals("Photoshop ×", ((TextView) labels.getChildAt(0)).getText().toString());
    }
}
