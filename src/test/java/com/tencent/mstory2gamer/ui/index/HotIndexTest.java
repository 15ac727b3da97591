/*
 * Robolectric tests of the hot tab, the HotIndexFragment under tag "fragment_index" inside
 * TabhostActivity. They cover the banner pager, the news and official lists, tabs that open
 * screens instead of turning pages, the beauty strip, the header icons and the once-a-day pop-up.
 * Each test builds the main screen with IndexRun.tabs as "10001" or as a guest (null) and drains
 * the launch-time intents. It then clicks views and checks each started intent through
 * IndexRun.started. The private helpers find the fragment, its child pages and list rows, and
 * flatten a row into text.
 */
package com.tencent.mstory2gamer.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.index.data.NewsResult;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.article.ArticleActivity;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.index.fragment.HotIndexFragment;
import com.tencent.mstory2gamer.ui.index.fragment.UserFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.NewsFragment;
import com.tencent.mstory2gamer.ui.index.fragment.hot.OfficialFragment;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.usercenter.AlbumWallActivity;
import com.tencent.mstory2gamer.ui.view.dialog.HotPopDialog;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotIndexTest {

    /**
     * Looks the fragment up by tag on every call, so it reflects the fragment manager's current
     * state.
     */
    private static HotIndexFragment hot(TabhostActivity tabs) {
        return (HotIndexFragment) tabs.getSupportFragmentManager().findFragmentByTag("fragment_index");
    }

    /**
     * Returns the first attached child fragment of the hot page that is an instance of cls. It
     * fails the test with "no " plus the class name when none is attached, for example before its
     * pager page has been created.
     */
    private static <T extends Fragment> T page(TabhostActivity tabs, Class<T> cls) {
        for (Fragment f : hot(tabs).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Depth-first walk that appends each TextView's text and a '|' in layout order, skipping views
     * without text. A news row with a title, a time and a read count flattens to
     * "title|time|阅读数:n|".
     */
    private static String texts(View row) {
        StringBuilder sb = new StringBuilder();
        if (row instanceof TextView) {
            sb.append(((TextView) row).getText()).append('|');
        }
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) row).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Scrolls and settles first so the position has a laid-out view holder;
     * findViewHolderForAdapterPosition gives null for positions that are not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRun.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBannerShowsTheBannerNewsAndOpensIt() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        ViewPager banner = hot(tabs).getView().findViewById(R.id.advert_viewpager);
        // Exactly one banner item comes from the server's news.
        assertEquals(1, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent article = IndexRun.started(ArticleActivity.class);
        assertEquals("五月版本前瞻", article.getStringExtra("key_news_title"));
        assertEquals("http://site.example/app/news/9006.shtml", article.getStringExtra("key_url"));
        assertEquals("900006", article.getStringExtra("key_article_id"));
        assertTrue(article.getBooleanExtra("key_can_comment", false));

        // The fragment's success callback is called directly with an empty result, then a relayout
        // and settle make the pager read its adapter again.
        hot(tabs).onSuccessNews(new NewsResult()); // a banner refresh without news
        banner.requestLayout();
        AppRun.settle(100);
        assertEquals(0, banner.getAdapter().getCount());
    }

    @Test
    public void newsListsShowTheirTopicAndCountReads() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        RecyclerView latest = list(page(tabs, NewsFragment.class));
        // Row 0 is the strip, so the first news item is row 1 and 7 rows means 6 news items.
        assertEquals(7, latest.getAdapter().getItemCount()); // the 美女 strip, then every news
        assertEquals("版本更新公告|2018-05-07 10:00:00|阅读数:0|", texts(row(latest, 1)));
        row(latest, 1).performClick();
        Intent article = IndexRun.started(ArticleActivity.class);
        assertEquals("http://site.example/app/news/9001.shtml", article.getStringExtra("key_url"));
        assertEquals("900001", article.getStringExtra("key_article_id"));
        assertTrue(article.getBooleanExtra("key_can_comment", false));
        // The default of true makes the test fail if row 4's intent lacks the extra as well as if
        // the extra is true.
        row(latest, 4).performClick();
        assertFalse(IndexRun.started(ArticleActivity.class).getBooleanExtra("key_can_comment", true));
        IndexRun.pull(page(tabs, NewsFragment.class).getView().findViewById(R.id.spring_view), true);
        AppRun.settle(3000); // the reloaded list's read counts come after the news
        // Opening this article earlier raised its read count from 0 to 1, which only shows after
        // the reload.
        assertEquals("版本更新公告|2018-05-07 10:00:00|阅读数:1|", texts(row(latest, 1)));

        ((TabLayout) hot(tabs).getView().findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // Tab 1 is the official page; the settle lets the pager create it before page() searches
        // for it.
        AppRun.settle(1000);
        RecyclerView official = list(page(tabs, OfficialFragment.class));
        assertEquals(1, official.getAdapter().getItemCount());
        assertTrue(texts(row(official, 0)).startsWith("版本更新公告|"));
    }

    @Test
    public void pictureAndLiveTabsOpenTheirScreens() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        TabLayout tabLayout = hot(tabs).getView().findViewById(R.id.mTabLayout);
        ViewPager pager = hot(tabs).getView().findViewById(R.id.mViewPager);
        // Tab 3 opens AlbumWallActivity instead of turning the pager, so the current item stays 0.
        tabLayout.getTabAt(3).select();
        AppRun.settle(500);
        IndexRun.started(AlbumWallActivity.class);
        assertEquals(0, pager.getCurrentItem());
        // Tab 5 opens the live web page with sharing off and also leaves the pager on page 0.
        tabLayout.getTabAt(5).select();
        AppRun.settle(500);
        Intent live = IndexRun.started(WebViewActivity.class);
        assertEquals("http://game.example/app/news/zhibo.shtml", live.getStringExtra("key_url"));
        assertFalse(live.getBooleanExtra("key_show_share", true));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theBeautyStripOpensTheProfileOrTheLogin() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        // The strip is a nested RecyclerView inside row 0 of the news list.
        RecyclerView strip = row(list(page(tabs, NewsFragment.class)), 0).findViewById(R.id.mv_recyclerview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        RoleModel role = (RoleModel) IndexRun.started(OtherInfoIndexActivity.class).getSerializableExtra("role_key");
        assertEquals("10002", role.qq);
        // The profile intent carries the plain qq together with its encryptQQ form.
        assertEquals(com.tencent.sdk.utils.Aes4Utils.encryptQQ("10002"), role.iFriendSecretUin);

        // The same click made by a guest goes to the login screen instead of the profile.
        tabs = IndexRun.tabs(null);
        IndexRun.drain();
        ((RecyclerView) row(list(page(tabs, NewsFragment.class)), 0).findViewById(R.id.mv_recyclerview))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        IndexRun.started(LoginNewActivity.class);
    }

    @Test
    public void avatarOpensMeAndTheGiftIconItsEvent() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        ImageView gift = hot(tabs).getView().findViewById(R.id.mIvRight);
        // The gift icon is identified by the resource id its drawable was created from.
        assertEquals(R.mipmap.ic_ball_gift, shadowOf(gift.getDrawable()).getCreatedFromResId());
        gift.performClick();
        assertEquals("http://game.example/cp/a20180330newshb/m.htm", IndexRun.started(WebViewActivity.class).getStringExtra("key_url"));
        // The avatar switches to the 我 tab, which hides the hot fragment.
        hot(tabs).getView().findViewById(R.id.mIvUserPhoto).performClick();
        AppRun.settle(1000);
        assertTrue(((UserFragment) tabs.getSupportFragmentManager().findFragmentByTag("fragment_me")).isVisible());
        assertFalse(hot(tabs).isVisible());
    }

    @Test
    public void thePopUpShowsOnceADayAndGuestsAreSentToLogin() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        Dialog pop = null;
        // Keeps the last HotPopDialog among all shown dialogs.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            pop = d instanceof HotPopDialog ? d : pop;
        }
        assertTrue(pop.isShowing());
        pop.findViewById(R.id.image_show).performClick();
        assertFalse(pop.isShowing());
        assertEquals("http://site.example/app/news/hot.shtml", IndexRun.started(WebViewActivity.class).getStringExtra("key_url"));
        // Finishing and clearing the dialog list means the check below sees only dialogs from the
        // second launch. That launch does not go through tabs(), so the settings of the first
        // launch remain and the pop-up is expected to stay hidden the same day.
        tabs.finish();
        org.robolectric.shadows.ShadowDialog.reset();
        IndexRun.launch();
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof HotPopDialog);
        }

        // A guest launch is expected to start the login screen next.
        IndexRun.tabs(null);
        IndexRun.started(LoginNewActivity.class);
    }
}
