/*
 * Drives the job seeker's flows in Robolectric against a local JobServer: the data of other users
 * (HR accounts, verified companies, positions, seeker resumes) is created straight through the
 * server's HTTP API by api, signUp, hrWithCompany and publish, and only then are the app's screens
 * started, because they load from the server as they open. The screen helpers bind RecyclerView
 * rows on demand, search view trees by exact text, hand activity results back by hand and grant
 * permissions before screens ask. The server field and the start, next, nextIntent, click, type,
 * idle, waitFor and loginBySms helpers come from AppTest.
 */
package com.fentato.job;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.common.act.WebViewAct;
import com.fentato.job.common.service.SyncDicService;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectorPostionAct;
import com.fentato.job.common.widgets.JobTipDialog;
import com.fentato.job.common.widgets.ResumeDialog;
import com.fentato.job.personal.mine.ui.NewCollectionAct;
import com.fentato.job.personal.mine.ui.PostResumeAct;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.personal.position.ui.ScorllPostionFrg2;
import com.fentato.job.personal.position.ui.SearchAct;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.banner.Banner;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jobserver.JobServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job seeker browses, filters, searches, opens, applies to, favourites and shares the
 * positions an HR user published.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionJobsTest extends AppTest {

    // ---- data from other users, through the server's own calls ----

    /** Calls the server as the app does (JSON body; GET-style when body is null) and returns "data". */
    static JsonElement api(JobServer server, String token, String path, String body) {
        // The URL sits under /job/ on the loopback port the server reports; setDoOutput makes
        // HttpURLConnection send a POST, so a null body leaves the call a GET.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/job/" + path).openConnection();
            // Sign-up calls pass a null token, so no header is sent before a token exists.
            if (token != null) c.setRequestProperty("token", token);
            if (body != null) {
                c.setDoOutput(true);
                // Only uploadAttachment builds a body starting with "--B", which matches boundary
                // B; JSON bodies start with "{" and so always get the JSON type.
                c.setRequestProperty("Content-Type", body.startsWith("--B") ? "multipart/form-data; boundary=B" : "application/json");
                try (OutputStream o = c.getOutputStream()) {
                    o.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws on an HTTP error status, which ends up wrapped below; a reply
            // whose code is not "0" fails the assertion with the path and the server's message, so
            // the failing endpoint is named.
            JsonObject r = new JsonParser().parse(read(c.getInputStream())).getAsJsonObject();
            assertEquals(path + ": " + r.get("message"), "0", r.get("code").getAsString());
            // Gson returns null when "data" is absent, so callers that chain getAsJsonObject would
            // then throw a NullPointerException.
            return r.get("data");
        } catch (java.io.IOException e) {
            // Wrapping the checked exception lets tests and waitFor lambdas call api without
            // throws clauses.
            throw new RuntimeException(e);
        }
    }

    /**
     * Collects every byte first and decodes once at the end, so a multi-byte UTF-8 character split
     * across two 4096-byte reads still decodes intact.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }

    /** Signs up ("user" or "hr") with an SMS code; returns the token. */
    static String signUp(JobServer server, String kind, String mobile) {
        // The server must issue a code first; lastSmsCode reads that code back and it is sent as
        // the password.
        api(server, null, "common/getCheckCode?mobile=" + mobile, null);
        return api(server, null, "app/" + kind + "/login", "{\"mobile\":\"" + mobile + "\",\"type\":\"0\",\"password\":\""
                + server.lastSmsCode(mobile) + "\"}").getAsJsonObject().get("token").getAsString();
    }

    /** An HR user with a company in the city, verified by the back office; returns the HR's token. */
    static String hrWithCompany(JobServer server, String mobile, String company, String city) {
        // Uses "701" as the default industry dictionary id.
        return hrWithCompany(server, mobile, company, city, "701");
    }

    static String hrWithCompany(JobServer server, String mobile, String company, String city, String industry) {
        String token = signUp(server, "hr", mobile);
        // The HR's id is read before verification because reviewVerification needs it.
        String hrId = api(server, token, "app/hr/getHrInfo", null).getAsJsonObject().get("id").getAsString();
        api(server, token, "app/hr/updateHrInfo", "{\"hrName\":\"王经理\"}");
        // Fixed dictionary ids and coordinates; the seeker's home test later simulates a location
        // at these same coordinates.
        api(server, token, "app/hr/updateCompany", "{\"companyName\":\"" + company + "\",\"city\":\"" + city + "\","
                + "\"industry\":\"" + industry + "\",\"phases\":\"804\",\"companySize\":\"503\",\"companyType\":\"601\","
                + "\"companyAdderss\":\"人民广场1号\",\"latitude\":\"31.2304\",\"longitude\":\"121.4737\","
                + "\"companyDesc\":\"做招聘软件的公司\",\"fulis\":[\"901\",\"904\"],\"pics\":[{\"path\":\"files/banner1.png\"},{\"path\":\"files/banner1.png\"}]}");
        // The licence and relation images are submitted, then the back office approves them
        // directly on the server so the HR may publish.
        api(server, token, "app/hr/hrAuthentication", "{\"licenseUrl\":\"files/l.png\",\"relationShip\":\"files/r.png\"}");
        server.reviewVerification(hrId, true, "");
        return token;
    }

    /** Publishes a position (degree, experience and salary are dictionary ids); returns its id. */
    static String publish(JobServer server, String hrToken, String title, String city, String degree, String expirence, String salar) {
        // The server returns the new position's id under resumeId; the position type, recruit
        // type, address, description and skill are the same for every position.
        return api(server, hrToken, "app/hr/updatePosition", "{\"title\":\"" + title + "\",\"positionType\":\"102\",\"city\":\"" + city
                + "\",\"degree\":\"" + degree + "\",\"expirence\":\"" + expirence + "\",\"salar\":\"" + salar + "\",\"recruitType\":1,"
                + "\"adress\":\"人民广场1号\",\"positionDesc\":\"负责安卓客户端开发\",\"positonSkill\":[{\"id\":\"101\",\"name\":\"Java\"}]}")
                .getAsJsonObject().get("resumeId").getAsString();
    }

    /** A job seeker with an online resume (and a photo) signs in through the app. */
    void seekerWithResume(String mobile) {
        // The resume is filled on the server first, then the seeker signs in through the app's SMS
        // login so the app holds its own token.
        String token = signUp(server, "user", mobile);
        api(server, token, "app/user/resume", "{\"trueName\":\"李雷\",\"avatar\":\"files/banner1.png\",\"city\":\"310100\"}");
        loginBySms("1", mobile);
    }

    /** The signed-in seeker uploads an attachment resume (as the resume screens do); returns its id. */
    String uploadAttachment(String fileName) {
        // Reads the token the app stored, so it works only after the seeker has signed in through
        // the app; the multipart body carries a tiny PDF header as the file.
        return api(server, SPUtil.get(SPKey.token, ""), "app/user/uploadResumeFile?fileName=" + fileName,
                "--B\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n\r\n%PDF-1.4\r\n--B--\r\n")
                .getAsJsonObject().get("id").getAsString();
    }

    // ---- screen helpers ----


    /** The text of a view in list row pos, bound as the list binds it. */
    static CharSequence rowText(RecyclerView list, int pos, int id) {
        return ((TextView) row(list, pos).findViewById(id)).getText();
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int pos) {
        // A fresh holder is created for the row's view type and bound off-screen, so any position
        // can be read, laid out or not, and a click on it runs the listeners bound in
        // onBindViewHolder.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return h.itemView;
    }

    static int count(View list) {
        // Counts the adapter's items, not the visible children, so rows outside the layout are
        // included.
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    /** The view (in the tree) that shows the text, or null. */
    static View find(View v, String text) {
        // Depth-first and exact: contentEquals compares the characters whatever CharSequence the
        // view holds, and the first match in tree order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text. */
    static void clickRow(RecyclerView list, String text) {
        // Each row is bound in turn and the first that shows the text anywhere is clicked; with no
        // such row the test fails.
        for (int i = 0; i < count(list); i++) {
            View r = row(list, i);
            if (find(r, text) != null) {
                click(r);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks a city in SelectCityAct, started from the screen, and hands the result back to it. */
    static void pickCity(FragmentActivity from, String name) {
        // The same intent that started the picker is the key receiveResult uses to find the
        // request code, so it is both started and answered with it.
        Intent pick = nextIntent(from, SelectCityAct.class);
        SelectCityAct cities = start(SelectCityAct.class, pick);
        RecyclerView list = cities.findViewById(R.id.rv_city_list);
        // The city list loads asynchronously, so it is polled until it holds more than three rows.
        waitFor("the cities", () -> count(list) > 3);
        clickRow(list, name);
        // Picking a city must finish the picker, or there would be no result to hand back.
        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between activities by itself; the picker's code and
        // intent are delivered here and idle runs the main looper so onActivityResult takes
        // effect.
        shadowOf(from).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        idle();
    }

    static PersonalMainAct mainOnTab(int tab) {
        // Permissions are granted before start so the checks made while the screen opens pass.
        grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        // The "frg" extra chooses the tab the main screen opens on.
        return start(PersonalMainAct.class, new Intent(app, PersonalMainAct.class).putExtra("frg", tab));
    }

    /** The user allows what the screens ask for (location, storage, phone state). */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static Fragment tab(FragmentActivity act, int index) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // && binds tighter than ||: index 0 finds ScorllPostionFrg2, index 1 a fragment whose
            // class is named NewCompanyFrg; any other index fails.
            if (index == 0 && f instanceof ScorllPostionFrg2 || index == 1 && f.getClass().getSimpleName().equals("NewCompanyFrg")) return f;
        }
        throw new AssertionError("no tab " + index);
    }

    static String stateText(View root) {
        // Reads the message inside the sp_state container, where lists show their empty or error
        // text.
        return ((TextView) root.findViewById(R.id.sp_state).findViewById(R.id.tv_state_msg)).getText().toString();
    }

    /** The app's start syncs the dictionary (SplashAct starts SyncDicService). */
    static void syncDictionary() {
        // startCommand with flags 0 and start id 1 runs the sync; it is polled until the "sales"
        // category exists and has codes, because the filter screen builds its choices from this
        // local dictionary.
        Robolectric.buildService(SyncDicService.class).create().startCommand(0, 1);
        waitFor("the dictionary", () -> SQLiteUtils.getInstance().selectDicIdbyName("sales") != null
                && !SQLiteUtils.getInstance().selectDicCodebyCodeId(SQLiteUtils.getInstance().selectDicIdbyName("sales")).isEmpty());
    }

    static Location at(double lat, double lng) {
        // Stamped with the current time so the fix is not treated as stale.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /** Registers WeChat as installed, as ShareTool checks. */
    static void weChatInstalled() {
        // Installing a package with this name is what makes the check find WeChat.
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    /** Opens a position's detail as the home list does and waits for it to show. */
    PositionDetailAct detail(String positionId) {
        grantPermissions();
        // The position id travels in the "positionId" extra, as the list and search screens send
        // it.
        PositionDetailAct d = start(PositionDetailAct.class, new Intent(RuntimeEnvironment.getApplication(), PositionDetailAct.class)
                .putExtra("positionId", positionId));
        // A non-empty title means the detail request has returned and been bound.
        waitFor("the detail", () -> ((TextView) d.findViewById(R.id.tv_position_title)).getText().length() > 0);
        return d;
    }

    // ---- jobs ----

    /** Banner, 最新/推荐, the located city, load more, pull to refresh. */
    @Test
    public void homeListShowsBannerPagesAndFollowsTheLocatedCity() {
        // Twenty-one positions in the city give one full page of 20 plus one row on page two; the
        // one in another city checks that locating narrows the list.
        String hr = hrWithCompany(server, "13900000001", "示例科技", "310100");
        for (int i = 1; i <= 21; i++) publish(server, hr, "安卓开发" + i, "310100", "104", "204", "304");
        publish(server, hr, "北京安卓开发", "110100", "104", "204", "304");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so the location request the screen makes can be answered.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        PersonalMainAct main = mainOnTab(0);
        View pos = tab(main, 0).getView();
        RecyclerView list = pos.findViewById(R.id.rl_list);
        // Before any location, the first page holds 20 of the 22 positions.
        waitFor("the first page", () -> count(list) == 20);
        Banner banner = pos.findViewById(R.id.b_position_banner);
        // The banner's first child is its ViewPager; one banner page is expected.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor("the banner", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        click(pages.getChildAt(0));
        // Tapping the banner page must start WebViewAct.
        assertTrue(nextIntent(main, WebViewAct.class).toString().contains("WebViewAct"));

        // The simulated fix uses the company's own coordinates, so the screen resolves to 上海 and
        // reloads that city's list.
        shadowOf(lm).simulateLocation(at(31.2304, 121.4737));
        TextView city = pos.findViewById(R.id.tv_city_name);
        waitFor("the located city", () -> "上海".equals(city.getText().toString()));
        // Newest first: the last published position, 安卓开发21, tops the list.
        waitFor("the city's list", () -> "安卓开发21".equals(rowText(list, 0, R.id.tv_position_title).toString()));
        SmartRefreshLayout srl = pos.findViewById(R.id.srl_list);
        // autoLoadMore returns whether the layout accepted the trigger, so waitFor retries it
        // until it does.
        waitFor("load more enabled", srl::autoLoadMore);
        waitFor("the second page", () -> count(list) == 21);
        // The second page adds only 安卓开发1, so the position in the other city is excluded and the
        // total is 21.
        assertEquals("安卓开发1", rowText(list, 20, R.id.tv_position_title).toString());

        // A refresh resets to page one, so the count falls back to 20.
        waitFor("pull to refresh", srl::autoRefresh);
        waitFor("page 1 again", () -> count(list) == 20);

        // Switching to 推荐 hides the banner and reloads a page of 20.
        click(pos.findViewById(R.id.ll_recommend));
        assertEquals(View.GONE, banner.getVisibility());
        waitFor("推荐", () -> count(list) == 20);
    }

    /** Experience and salary, then degree, narrow the list; reset shows all again. */
    @Test
    public void filtersNarrowTheList() {
        String hr = hrWithCompany(server, "13900000002", "示例科技", "310100");
        publish(server, hr, "本科安卓", "310100", "104", "204", "304");
        publish(server, hr, "硕士安卓", "310100", "105", "205", "305");
        publish(server, hr, "大专安卓", "310100", "103", "204", "304");
        // The dictionary must be local before the filter screen opens, or its choice lists stay
        // empty.
        syncDictionary();
        PersonalMainAct main = mainOnTab(0);
        View pos = tab(main, 0).getView();
        RecyclerView list = pos.findViewById(R.id.rl_list);
        waitFor("all positions", () -> count(list) == 3);

        click(pos.findViewById(R.id.ll_screen));
        SelectorPostionAct sel = next(main, SelectorPostionAct.class);
        clickRow(sel.findViewById(R.id.rl_selector_expirences), "1-3年");
        clickRow(sel.findViewById(R.id.rl_selector_sales), "5-10K");
        click(sel, R.id.btn_confirm);
        // Experience and salary together match two of the three positions.
        waitFor("1-3年 and 5-10K", () -> count(list) == 2);

        click(pos.findViewById(R.id.ll_screen));
        SelectorPostionAct again = next(main, SelectorPostionAct.class);
        clickRow(again.findViewById(R.id.rl_selector_degree), "本科");
        click(again, R.id.btn_confirm);
        // The degree is combined with the earlier choices, leaving only 本科安卓.
        waitFor("本科 as well", () -> count(list) == 1);
        assertEquals("本科安卓", rowText(list, 0, R.id.tv_position_title).toString());

        click(pos.findViewById(R.id.ll_screen));
        // Reset clears every choice and all three positions show again.
        click(next(main, SelectorPostionAct.class), R.id.btn_reset);
        waitFor("no filter", () -> count(list) == 3);
    }

    /** The city picker sets the list's city; a city without positions shows the empty text. */
    @Test
    public void cityPickerSetsTheListCity() {
        String hr = hrWithCompany(server, "13900000003", "示例科技", "310100");
        publish(server, hr, "上海安卓", "310100", "104", "204", "304");
        publish(server, hr, "北京安卓", "110100", "104", "204", "304");
        PersonalMainAct main = mainOnTab(0);
        View pos = tab(main, 0).getView();
        RecyclerView list = pos.findViewById(R.id.rl_list);
        waitFor("all positions", () -> count(list) == 2);

        click(pos.findViewById(R.id.ll_tab_city));
        // pickCity hands the result back to the main screen, which sets the city name and reloads.
        pickCity(main, "北京");
        assertEquals("北京", ((TextView) pos.findViewById(R.id.tv_city_name)).getText().toString());
        waitFor("北京's positions", () -> count(list) == 1);
        assertEquals("北京安卓", rowText(list, 0, R.id.tv_position_title).toString());

        click(pos.findViewById(R.id.ll_tab_city));
        // No position was published in 杭州, so the state view shows its empty text and the list is
        // hidden.
        pickCity(main, "杭州");
        waitFor("the empty text", () -> "暂时没有职位".equals(stateText(pos)));
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A tapped hot word and a typed keyword search; a result opens its detail. */
    @Test
    public void searchByHotWordAndKeyword() {
        String hr = hrWithCompany(server, "13900000004", "示例科技", "310100");
        publish(server, hr, "资深产品经理", "310100", "104", "204", "304");
        String java = publish(server, hr, "Java后端", "310100", "104", "204", "304");
        PersonalMainAct main = mainOnTab(0);
        click(tab(main, 0).getView().findViewById(R.id.ig_search));
        SearchAct search = next(main, SearchAct.class);
        View hot = search.findViewById(R.id.lv_search_position);
        waitFor("the hot words", () -> find(hot, "产品经理") != null);
        RecyclerView list = search.findViewById(R.id.rl_list);
        // Tapping a hot word runs the search at once, without typing.
        click(find(hot, "产品经理"));
        waitFor("the hot word's result", () -> count(list) == 1);
        assertEquals("资深产品经理", rowText(list, 0, R.id.tv_position_title).toString());

        TextView input = search.findViewById(R.id.et_search_input);
        type(search, R.id.et_search_input, "后端");
        // type only sets the text; the search key on the keyboard is simulated so the screen runs
        // the search.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor("the keyword's result", () -> count(list) == 1 && "Java后端".equals(rowText(list, 0, R.id.tv_position_title).toString()));
        click(row(list, 0));
        // Tapping a result passes its id in the "positionId" extra.
        assertEquals(java, nextIntent(search, PositionDetailAct.class).getStringExtra("positionId"));
    }

    /** The detail shows the position, its company card and, once HR closes it, the state text. */
    @Test
    public void detailShowsPositionCompanyAndState() {
        String hr = hrWithCompany(server, "13900000005", "示例科技", "310100");
        String id = publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        seekerWithResume("13800000005");
        PersonalMainAct main = mainOnTab(0);
        RecyclerView list = tab(main, 0).getView().findViewById(R.id.rl_list);
        waitFor("the list", () -> count(list) == 1);
        click(row(list, 0));
        PositionDetailAct d = next(main, PositionDetailAct.class);
        waitFor("the detail", () -> "安卓开发".contentEquals(((TextView) d.findViewById(R.id.tv_position_title)).getText()));
        // Each string is looked up anywhere in the window by exact text, covering the position,
        // its address, skill and the company card.
        for (String shown : new String[]{"5-10K", "上海", "本科", "1-3年", "1", "人民广场1号", "负责安卓客户端开发", "Java", "示例科技",
                "互联网  |  B轮  |  100-499人", "投递简历"}) {
            assertTrue(shown, find(d.getWindow().getDecorView(), shown) != null);
        }
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_position_operation).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_pd_state).getVisibility());
        // Tapping the company card opens the company detail with the HR's own companyId.
        click(d, R.id.ll_pd_company);
        assertEquals(api(server, hr, "app/hr/getHrInfo", null).getAsJsonObject().get("companyId").getAsString(),
                nextIntent(d, com.fentato.job.personal.company.ui.NewCompanyDetailAct.class).getStringExtra("companyId"));

        // The test treats this call as HR closing the position; a fresh detail is opened because
        // the one already shown does not reload.
        api(server, hr, "app/hr/updateReNew?id=" + id, "{}");
        PositionDetailAct closed = detail(id);
        waitFor("the state text", () -> "该职位已关闭".contentEquals(((TextView) closed.findViewById(R.id.tv_pd_state)).getText()));
        // A closed position hides the apply and favourite bar.
        assertEquals(View.GONE, closed.findViewById(R.id.ll_position_operation).getVisibility());
    }

    /** Apply with the online resume, then with an attachment; both show in the records. */
    @Test
    public void applyWithOnlineResumeAndAttachment() {
        String hr = hrWithCompany(server, "13900000006", "示例科技", "310100");
        String first = publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        String second = publish(server, hr, "测试工程师", "310100", "104", "204", "304");
        seekerWithResume("13800000006");
        // The attachment is uploaded before any detail opens, so the resume choice dialog can list
        // it.
        uploadAttachment("lilei.pdf");

        PositionDetailAct d = detail(first);
        // tv_pd_right is the apply button; with a resume it asks which resume to send.
        click(d, R.id.tv_pd_right);
        waitFor("the resume choice", () -> ShadowDialog.getLatestDialog() instanceof ResumeDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_online));
        waitFor("the tip", () -> ShadowDialog.getLatestDialog() instanceof JobTipDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("投递成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip)).getText().toString());

        PositionDetailAct d2 = detail(second);
        click(d2, R.id.tv_pd_right);
        waitFor("the resume choice", () -> ShadowDialog.getLatestDialog() instanceof ResumeDialog);
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.rl_list);
        // The attachment list shows the uploaded file's name in its first row, and tapping that
        // row sends it.
        assertEquals("lilei.pdf", rowText(files, 0, R.id.tv_enclosure_name).toString());
        click(row(files, 0));
        waitFor("the tip", () -> ShadowDialog.getLatestDialog() instanceof JobTipDialog && ShadowDialog.getLatestDialog().isShowing());

        PostResumeAct records = start(PostResumeAct.class);
        RecyclerView list = records.findViewById(R.id.rl_list);
        waitFor("the records", () -> count(list) == 2);
        // The records list newest first, so the second application comes first; the HR's inbox
        // holds both.
        assertTrue(rowText(list, 0, R.id.tv_postion).toString().contains("测试工程师"));
        assertTrue(rowText(list, 1, R.id.tv_postion).toString().contains("安卓开发"));
        JsonObject inbox = api(server, hr, "app/hr/inboxList?pageNo=1&pageSize=20", null).getAsJsonObject();
        assertEquals(2, inbox.get("total").getAsInt());
    }

    /** The harmless mistake: applying without a resume asks for one and opens resume creation. */
    @Test
    public void applyWithoutResumeAsksForOne() {
        String hr = hrWithCompany(server, "13900000007", "示例科技", "310100");
        String id = publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        // Signed in with no resume on the server, so applying is refused.
        loginBySms("1", "13800000007");
        PositionDetailAct d = detail(id);
        click(d, R.id.tv_pd_right);
        assertEquals("完善简历后才能投递简历", ShadowToast.getTextOfLatestToast());
        // The looper's clock is moved one second ahead so a delayed step runs before the next
        // intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        nextIntent(d, com.fentato.job.personal.mine.ui.CreatResume1.class);
        // Nothing reached the HR's inbox.
        assertEquals(0, api(server, hr, "app/hr/inboxList?pageNo=1&pageSize=20", null).getAsJsonObject().get("total").getAsInt());
    }

    /** Favourite a position, see it in the favourites, unfavourite it. */
    @Test
    public void favouriteAndUnfavourite() {
        String hr = hrWithCompany(server, "13900000008", "示例科技", "310100");
        String id = publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        seekerWithResume("13800000008");
        PositionDetailAct d = detail(id);
        // The same toolbar icon both saves and removes the favourite.
        click(d, R.id.iv_toolbar_right2);
        waitFor("saved", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        NewCollectionAct favs = start(NewCollectionAct.class);
        RecyclerView list = favs.findViewById(R.id.rl_list);
        waitFor("the favourite", () -> count(list) == 1);
        assertEquals("安卓开发", rowText(list, 0, R.id.tv_position_title).toString());

        click(d, R.id.iv_toolbar_right2);
        waitFor("removed", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The server, read with the app's own token, must hold no favourites after removal.
        assertEquals(0, api(server, SPUtil.get(SPKey.token, ""), "app/user/farviratePositions?pageNo=1&pageSize=20", null)
                .getAsJsonObject().get("total").getAsInt());
        // A fresh detail reads the unfavourited state, so one tap saves it again; the server is
        // polled until the total is 1.
        PositionDetailAct again = detail(id);
        click(again, R.id.iv_toolbar_right2);
        waitFor("saved again", () -> api(server, SPUtil.get(SPKey.token, ""), "app/user/farviratePositions", null)
                .getAsJsonObject().get("total").getAsInt() == 1);
    }

    /** The share image, with a QR code of the position's link, goes to WeChat. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareAPosition() throws Exception {
        String hr = hrWithCompany(server, "13900000009", "示例科技", "310100");
        String id = publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        seekerWithResume("13800000009");
        weChatInstalled();
        PositionDetailAct d = detail(id);
        click(d, R.id.iv_toolbar_right1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        // Waits until a share has been made from this detail screen.
        waitFor("the share", () -> ShareAction.last != null && ShareAction.last.getActivity() == d);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        // The QR code must hold the share link with the position's id and the seeker's user code.
        assertEquals("http://share.example/position?positionId=" + id + "&code=" + SPUtil.get(SPKey.userCode, ""),
                qrText(((UMImage) ShareAction.last.getMedia()).asBitmap()));
    }

    /** The text of the QR code in the image. */
    static String qrText(Bitmap image) throws Exception {
        // getPixels fills ARGB values row by row with a stride of the width, the layout
        // RGBLuminanceSource expects; HybridBinarizer and TRY_HARDER make decoding more tolerant,
        // and decode throws when no code is found.
        int[] px = new int[image.getWidth() * image.getHeight()];
        image.getPixels(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), px))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }
}
