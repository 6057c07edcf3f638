/*
 * Robolectric tests that drive the job-seeker screens against the test server. Each test seeds its
 * data over the API through PositionJobsTest's static helpers, such as HR users with companies,
 * positions and community posts, then starts an activity. It calls waitFor to poll until the
 * asynchronous loads have landed, and only then asserts on views, toasts, started intents or the
 * server's rows. The private helpers read an HR's company id, open a company page once its name
 * has loaded, and find a top-level fragment by class.
 */
package com.fentato.job;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.SupportMapFragment;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SplashAct;
import com.fentato.job.personal.community.ui.CommunityDestailAct;
import com.fentato.job.personal.community.ui.PublishCardAct;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.personal.company.ui.frg.NewProfileFrg;
import com.fentato.job.personal.company.ui.frg.NewRecruitingFrg;
import com.fentato.job.personal.mine.ui.NewCollectionAct;
import com.fentato.job.personal.mine.ui.frg.FavarateCompanyFrg;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fentato.job.PositionJobsTest.api;
import static com.fentato.job.PositionJobsTest.clickRow;
import static com.fentato.job.PositionJobsTest.count;
import static com.fentato.job.PositionJobsTest.find;
import static com.fentato.job.PositionJobsTest.hrWithCompany;
import static com.fentato.job.PositionJobsTest.publish;
import static com.fentato.job.PositionJobsTest.row;
import static com.fentato.job.PositionJobsTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job seeker browses, opens, favourites and shares the companies HR users
 * created, and reads and comments a community post reached by a deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest extends AppTest {

    /**
     * Reads the HR profile with that HR's own token and takes its companyId; with a null body, api
     * sends a plain read.
     */
    private String companyId(String hrToken) {
        return api(server, hrToken, "app/hr/getHrInfo", null).getAsJsonObject().get("companyId").getAsString();
    }

    /**
     * Opens the company page with type 2 and the given id, after PositionJobsTest.grantPermissions
     * has run. It returns only after the name view has text, so callers can assert on loaded
     * details straight away.
     */
    private NewCompanyDetailAct companyDetail(String companyId) {
        PositionJobsTest.grantPermissions();
        NewCompanyDetailAct d = start(NewCompanyDetailAct.class, new Intent(RuntimeEnvironment.getApplication(), NewCompanyDetailAct.class)
                .putExtra("type", 2).putExtra("companyId", companyId));
        waitFor("the company", () -> ((TextView) d.findViewById(R.id.tv_cd_name)).getText().length() > 0);
        return d;
    }

    /**
     * Only the activity's top-level support fragments are searched, so nested ones such as the map
     * need getChildFragmentManager. A miss throws an AssertionError that names the class, rather
     * than returning null.
     */
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity act, Class<T> cls) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The companies tab lists companies; the industry filter and the city narrow it. */
    @Test
    public void companiesTabListsFiltersAndFollowsCity() {
        // The dictionary is synced first, because the info line asserted below shows names rather
        // than the seeded codes.
        PositionJobsTest.syncDictionary();
        String hr = hrWithCompany(server, "13900000011", "示例科技", "310100");
        publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        // This second company is in another city and has industry 702. The industry filter below
        // keeps only this one, while the city filter drops it, so each filter is seen to cut the
        // list from two to one.
        hrWithCompany(server, "13900000012", "北京金融", "110100", "702");
        PersonalMainAct main = PositionJobsTest.mainOnTab(1);
        View tab = PositionJobsTest.tab(main, 1).getView();
        RecyclerView list = tab.findViewById(R.id.rl_list);
        // Before any filter both companies are listed; only the first has a position, which gives
        // "在招职位 1".
        waitFor("the companies", () -> count(list) == 2);
        assertEquals("示例科技", rowText(list, 0, R.id.tv_company_name).toString());
        assertEquals("上海 | 互联网 | 100-499人 | B轮", rowText(list, 0, R.id.tv_company_info).toString());
        assertEquals("在招职位 1", rowText(list, 0, R.id.tv_company_post).toString());

        click(tab.findViewById(R.id.ll_screen));
        // The latest popup window is the filter that the click above opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(find(pop.getContentView().findViewById(R.id.lv_selector_industry), "金融"));
        click(pop.getContentView().findViewById(R.id.btn_confirm));
        waitFor("金融 only", () -> count(list) == 1 && "北京金融".contentEquals(rowText(list, 0, R.id.tv_company_name)));
        // Confirming must also close the popup.
        assertTrue(!pop.isShowing());

        click(tab.findViewById(R.id.ll_screen));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reset followed by confirm clears the industry choice, so the list returns to both
        // companies.
        click(again.getContentView().findViewById(R.id.btn_reset));
        click(again.getContentView().findViewById(R.id.btn_confirm));
        waitFor("no filter", () -> count(list) == 2);
        click(tab.findViewById(R.id.ll_tab_city));
        PositionJobsTest.pickCity(main, "上海");
        assertEquals("上海", ((TextView) tab.findViewById(R.id.tv_city_name)).getText().toString());
        waitFor("上海's companies", () -> count(list) == 1 && "示例科技".contentEquals(rowText(list, 0, R.id.tv_company_name)));
        clickRow(list, "示例科技");
        // Tapping the row must start the company page with this HR's company id as its extra.
        assertEquals(companyId(hr), nextIntent(main, NewCompanyDetailAct.class).getStringExtra("companyId"));
    }

    /** The profile tab shows address, welfare, photos and the map marker; the recruiting tab its positions. */
    @Test
    public void companyDetailShowsProfileAndPositions() {
        String hr = hrWithCompany(server, "13900000013", "示例科技", "310100");
        publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        // The second position's id is kept, so the tap on its row can be matched against the
        // started intent.
        String second = publish(server, hr, "测试工程师", "310100", "104", "204", "304");
        NewCompanyDetailAct d = companyDetail(companyId(hr));
        assertEquals("示例科技", ((TextView) d.findViewById(R.id.tv_cd_name)).getText().toString());
        assertEquals("互联网  |  B轮  |  100-499人", ((TextView) d.findViewById(R.id.tv_cd_type)).getText().toString());

        View profile = fragment(d, NewProfileFrg.class).getView();
        assertEquals("人民广场1号", ((TextView) profile.findViewById(R.id.tv_profile_address)).getText().toString());
        assertNotNull(find(profile.findViewById(R.id.lv_profile_welfare), "五险一金"));
        assertNotNull(find(profile.findViewById(R.id.lv_profile_welfare), "餐补"));
        assertNotNull(find(profile, "做招聘软件的公司"));
        assertEquals(2, count(profile.findViewById(R.id.recyclerView)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_company_address).getVisibility());
        // The map is a child of the profile fragment, so it is looked up through that fragment's
        // child manager. Its camera target is then compared to the company's coordinates within
        // 1e-6.
        SupportMapFragment map = (SupportMapFragment) fragment(d, NewProfileFrg.class).getChildFragmentManager().findFragmentById(R.id.map);
        assertEquals(31.2304, map.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals(121.4737, map.getMap().getCameraPosition().target.longitude, 1e-6);

        // The indicator's first child is the CommonNavigator; title 1 in its container switches
        // the pager to the recruiting page.
        click(((CommonNavigator) ((ViewGroup) d.findViewById(R.id.magic_indicator)).getChildAt(0)).getTitleContainer().getChildAt(1));
        View recruiting = fragment(d, NewRecruitingFrg.class).getView();
        RecyclerView list = recruiting.findViewById(R.id.rl_list);
        waitFor("the positions", () -> count(list) == 2);
        assertEquals("公司职位 (2)", ((TextView) recruiting.findViewById(R.id.tv_recruiting_count)).getText().toString());
        clickRow(list, "测试工程师");
        Intent open = nextIntent(d, PositionDetailAct.class);
        assertEquals(second, open.getStringExtra("positionId"));
        assertEquals(2, open.getIntExtra("type", -1));

        // left at once: the detail that comes after the page is gone is dropped
        Robolectric.buildActivity(NewCompanyDetailAct.class, d.getIntent()).setup().destroy();
        // waitFor here only waits for time: it keeps the loopers turning for about 1.5 s, so a
        // detail answer arriving after the destroy gets processed during the test.
        long until = System.currentTimeMillis() + 1500;
        waitFor("the late detail", () -> System.currentTimeMillis() > until);
    }

    /** Favourite a company, see it in the favourites, unfavourite it. */
    @Test
    public void favouriteACompany() {
        String hr = hrWithCompany(server, "13900000014", "示例科技", "310100");
        String token = PositionJobsTest.signUp(server, "user", "13800000014");
        // The seeker's resume is created over the API before the app logs the same number in by
        // SMS as role "1"; the HR tests use role "2".
        api(server, token, "app/user/resume", "{\"trueName\":\"韩梅梅\",\"avatar\":\"files/banner1.png\"}");
        loginBySms("1", "13800000014");
        NewCompanyDetailAct d = companyDetail(companyId(hr));
        // The collect icon toggles: this first tap saves the favourite, and the second tap further
        // down removes it, each confirmed by its own toast.
        click(d, R.id.iv_cd_collect);
        waitFor("saved", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        NewCollectionAct favs = start(NewCollectionAct.class);
        click(favs, R.id.tv_actionbar_company);
        RecyclerView list = fragment(favs, FavarateCompanyFrg.class).getView().findViewById(R.id.rl_list);
        waitFor("the favourite company", () -> count(list) == 1);
        assertNotNull(find(row(list, 0), "示例科技"));

        click(d, R.id.iv_cd_collect);
        waitFor("removed", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The token is read from preferences, where the app stored it at login, so the server is
        // asked as the same user.
        assertEquals(0, api(server, SPUtil.get(SPKey.token, ""), "app/user/farvirateCompanys", null)
                .getAsJsonObject().get("total").getAsInt());
    }

    /** The company image, with its positions and a QR code of its link, goes to WeChat. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void shareACompany() throws Exception {
        // Native graphics mode makes Robolectric draw real pixels, so the QR code in the shared
        // bitmap can be decoded.
        String hr = hrWithCompany(server, "13900000015", "示例科技", "310100");
        publish(server, hr, "安卓开发", "310100", "104", "204", "304");
        loginBySms("1", "13800000015");
        // WeChat must appear installed for the share dialog to offer it.
        PositionJobsTest.weChatInstalled();
        String companyId = companyId(hr);
        NewCompanyDetailAct d = companyDetail(companyId);
        click(d, R.id.iv_cd_share);
        long t0 = System.currentTimeMillis();
        // The 1.5 s wait gives the company's positions time to load before the share image is
        // built.
        waitFor("the company's positions", () -> System.currentTimeMillis() - t0 > 1500);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat));
        // ShareAction.last must belong to this page's activity, so a share left from elsewhere
        // does not pass.
        waitFor("the share", () -> ShareAction.last != null && ShareAction.last.getActivity() == d);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        // The decoded QR must be the share link carrying both the company id and the user code the
        // app stored in preferences.
        assertEquals("http://share.example/company?companyId=" + companyId + "&code=" + SPUtil.get(SPKey.userCode, ""),
                PositionJobsTest.qrText(((UMImage) ShareAction.last.getMedia()).asBitmap()));
    }

    /** A post opened from a deep link: read, comment, like the comment, like the post, delete the comment. */
    @Test
    public void communityPostFromDeepLink() {
        String author = PositionJobsTest.signUp(server, "user", "13800000016");
        api(server, author, "user/publishBbsTheme", "{\"title\":\"面试经验分享\",\"content\":\"<p>多准备项目经历</p>\"}");
        // The theme id is taken from the first row of the theme page; the author has published
        // only this one theme.
        String themeId = api(server, author, "user/queryThemePage", null).getAsJsonObject().getAsJsonArray("rows")
                .get(0).getAsJsonObject().get("id").getAsString();
        api(server, author, "user/publishBbsComment", "{\"themeId\":\"" + themeId + "\",\"comment\":\"欢迎讨论\"}");
        // A different user logs in, so the author's comment must not show its delete control.
        loginBySms("1", "13800000017");

        // The post is reached as a deep link through the splash screen, which must forward to the
        // post page with shareId as the theme.
        SplashAct splash = start(SplashAct.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("pushscheme://com.fentato.job?type=community&shareId=" + themeId)));
        CommunityDestailAct post = next(splash, CommunityDestailAct.class);
        waitFor("the post", () -> "面试经验分享".contentEquals(((TextView) post.findViewById(R.id.tv_commun_Title)).getText()));
        RecyclerView comments = post.findViewById(R.id.rl_comment);
        waitFor("the comments", () -> count(comments) == 1);
        assertEquals(View.GONE, row(comments, 0).findViewById(R.id.tv_del_item).getVisibility());

        click(post, R.id.tv_say);
        type(post, R.id.et_address_card, "很有用，谢谢");
        click(post, R.id.tv_cmt_submit);
        waitFor("my comment", () -> count(comments) == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("(2)", ((TextView) post.findViewById(R.id.tv_comment_count)).getText().toString());
        // The new comment is the first row, ahead of the author's older comment.
        View mine = row(comments, 0);
        assertEquals("很有用，谢谢", ((TextView) mine.findViewById(R.id.tv_cmtitem_content)).getText().toString());

        click(mine.findViewById(R.id.tv_zan_count_item));
        String me = SPUtil.get(SPKey.token, "");
        // The like is checked on the server, using firstComment with this user's token.
        waitFor("the comment's like", () -> "1".equals(firstComment(me).get("isPraise").getAsString()));
        click(post, R.id.tv_zanCount);
        // The post's like count text changes right away; the server's isPraise is polled
        // separately after it.
        assertEquals(" 1", ((TextView) post.findViewById(R.id.tv_zanCount)).getText().toString());
        waitFor("the post's like", () -> api(server, me, "user/getThemeDetails?id=" + themeId, null).getAsJsonObject()
                .get("isPraise").getAsString().equals("1"));

        click(mine.findViewById(R.id.tv_del_item));
        // Deleting needs the confirmation dialog's yes.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor("the comment deleted", () -> count(comments) == 1);
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
        // After the deletion, the author's comment is the first row again.
        assertEquals("欢迎讨论", firstComment(me).get("comment").getAsString());

        // opened again with 21 comments: the first 20, then load more adds the 21st to them
        for (int i = 0; i < 20; i++) {
            api(server, author, "user/publishBbsComment", "{\"themeId\":\"" + themeId + "\",\"comment\":\"第" + i + "条\"}");
        }
        // Starting the splash again with the same deep-link intent opens a fresh post page. That
        // page now has 1 remaining comment plus 20 new ones, which is 21.
        CommunityDestailAct again = next(start(SplashAct.class, splash.getIntent()), CommunityDestailAct.class);
        RecyclerView all = again.findViewById(R.id.rl_comment);
        waitFor("the first page", () -> count(all) == 20);
        // autoLoadMore returns a boolean, so waitFor retries it until a load-more actually starts.
        waitFor("load more", ((SmartRefreshLayout) again.findViewById(R.id.srl_list))::autoLoadMore);
        waitFor("the second page", () -> count(all) == 21);
    }

    /** A post is published; its body keeps each character as typed, also an emoji. */
    @Test
    public void publishAPost() {
        loginBySms("1", "13800000018");
        PublishCardAct publish = start(PublishCardAct.class);
        type(publish, R.id.et_title_theme, "面试经验分享");
        // The body ends in one emoji, written as a UTF-16 surrogate pair.
        type(publish, R.id.et_publish_text, "多准备项目经历，\uD83D\uDE00");
        click(publish, R.id.tv_option_submit);
        waitFor("the post", () -> server.rows("theme").size() == 1);
        String content = server.rows("theme").get(0).get("content").getAsString();
        // The stored content is markup, so the text is matched between the > and < of its
        // enclosing tag; the content itself is the failure message.
        assertTrue(content, content.contains(">多准备项目经历，\uD83D\uDE00<"));
    }

    /**
     * Finds the first theme on the theme page, then returns the first comment of that theme, both
     * read with the given token.
     */
    private JsonObject firstComment(String token) {
        return api(server, token, "user/queryCommentPage?themeId=" + api(server, token, "user/queryThemePage", null).getAsJsonObject()
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("id").getAsString(), null)
                .getAsJsonObject().getAsJsonArray("rows").get(0).getAsJsonObject();
    }
}
