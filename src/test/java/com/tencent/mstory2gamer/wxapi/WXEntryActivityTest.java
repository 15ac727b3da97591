/*
 * An article shared through the share dialog leads to the share answer screen, WXEntryActivity.
 * Starting it with the intent the share produced must close it, show a success toast and pass
 * result 1 back to the article page's script.
 */
package com.tencent.mstory2gamer.wxapi;

import static com.tencent.mstory2gamer.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.article.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aShareAnsweredByWeChatIsToldToThePageThatShared() {
        AppRun.freshServer();
        AppRun.signIn("10001");
        // Drops the screen that signing in started, so the next nextStarted is the one the share
        // starts.
        AppRun.nextStarted();
        // the article as a push notification opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("key_url", "http://site.example/news/9001.shtml").putExtra("key_article_id", "900001")
                .putExtra("key_can_comment", true).putExtra("key_news_title", "版本更新公告");
        ArticleActivity article = AppRun.start(ArticleActivity.class, open);
        article.findViewById(R.id.mIvShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_weichat).performClick();
        AppRun.settle(1000);
        // After the share has had time to settle, the next started intent must target
        // WXEntryActivity.
        Intent fromWeChat = AppRun.nextStarted();
        assertEquals(WXEntryActivity.class.getName(), target(fromWeChat));

        WXEntryActivity entry = AppRun.start(WXEntryActivity.class, fromWeChat);
        assertTrue(entry.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        WebView page = article.findViewById(R.id.mWebView);
        String told = shadowOf(page).getLastLoadedUrl();
        // The page is told through an appShareResult javascript call whose JSON holds result 1.
        assertTrue(told, told.startsWith("javascript:appShareResult(") && told.contains("\"result\":1"));
    }
}
