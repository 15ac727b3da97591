/*
 * Tests ArticleActivity as the news list opens it. It checks the signed-in jump URL, the comment
 * box and counter, and the guest redirect to login. It also checks that the red packet can be
 * claimed only once, and the JavaScript bridge calls for sharing to chat and picking an outfit.
 * open() signs in (a null qq means a guest), drains the start-up, clears dialogs and then starts
 * the article screen. Each test therefore begins with no dialogs showing.
 */
package com.tencent.mstory2gamer.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.index.IndexRun;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** The article as the news list opens it (news 9001, comments on). */
    static Intent article() {
        // The component is named by package and class strings. The extras carry the comment flag,
        // the title, the article id and the page URL.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.tencent.mstory2gamer", "com.tencent.mstory2gamer.ui.article.ArticleActivity"));
        intent.putExtra("key_can_comment", true);
        intent.putExtra("key_news_title", "版本更新公告");
        intent.putExtra("key_article_id", "900001");
        intent.putExtra("key_url", "http://site.example/app/news/9001.shtml");
        return intent;
    }

    private static ArticleActivity open(String qq) {
        IndexRun.tabs(qq);
        IndexRun.drain();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        return AppRun.start(ArticleActivity.class, article());
    }

    @Test
    public void theArticleOpensSignedInAndTakesComments() {
        ArticleActivity page = open("10001");
        String url = shadowOf(IndexRun.web(page)).getLastLoadedUrl();
        // The loaded URL must be https and use the jump path with keyindex 19 and daid 8. It must
        // carry clientuin equal to the signed-in qq, and the article URL as u1, unencoded.
        assertTrue(url, url.startsWith("https://") && url.contains("/jump?keyindex=19&daid=8&") && url.contains("clientuin=10001")
                && url.contains("u1=http://site.example/app/news/9001.shtml"));
        assertEquals("详情", ((TextView) page.findViewById(R.id.tilte_text)).getText().toString());
        TextView count = page.findViewById(R.id.tv_comment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_comment).getVisibility());
        // The counter starts at "1" for this article.
        assertEquals("1", count.getText().toString());

        EditText input = page.findViewById(R.id.mEtComment);
        // A whitespace-only comment is rejected like an empty one, with no settle needed before
        // the toast.
        input.setText("  ");
        page.findViewById(R.id.mBtnOk).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("写得好");
        page.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(2000);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // After a successful post the counter goes from 1 to 2 and the input is cleared.
        assertEquals("2", count.getText().toString());
        assertEquals("", input.getText().toString());

        // Tapping the counter opens the comments screen for the same article id.
        count.performClick();
        assertEquals("900001", IndexRun.started(ArticleCommentsActivity.class).getStringExtra("key_article_id"));
    }

    @Test
    public void guestsAreAskedToSignInToComment() {
        ArticleActivity page = open(null);
        ((EditText) page.findViewById(R.id.mEtComment)).setText("写得好");
        page.findViewById(R.id.mBtnOk).performClick();
        assertEquals("您还没登录，请先登录", ShadowToast.getTextOfLatestToast());
        // The login screen must receive key_login_act = 1. Reading it with a default of 0 makes a
        // missing extra fail the check.
        assertEquals(1, IndexRun.started(LoginNewActivity.class).getIntExtra("key_login_act", 0));
    }

    @Test
    public void theRedPacketIsReceivedOnce() {
        ArticleActivity page = open("10001");
        // A second screen on the same article is opened before the claim, so it still shows the
        // packet.
        ArticleActivity again = AppRun.start(ArticleActivity.class, article());
        View red = page.findViewById(R.id.red_pop);
        assertEquals(View.VISIBLE, red.getVisibility());
        red.performClick();
        AppRun.settle(1000);
        // A successful claim hides the packet and shows the 金币礼包 dialog. The dialog's OK button
        // opens the event page in WebViewActivity.
        assertEquals(View.GONE, red.getVisibility());
        Dialog gift = IndexRun.dialog();
        assertEquals("金币礼包", ((TextView) gift.findViewById(R.id.mTvDesc)).getText().toString());
        gift.findViewById(R.id.mTvOk).performClick();
        assertEquals("http://events.example/cp/newshb/m.htm", IndexRun.started(WebViewActivity.class).getStringExtra("key_url"));
        // the same article open twice: the second claim fails
        again.findViewById(R.id.red_pop).performClick();
        AppRun.settle(1000);
        assertEquals("领取失败！", ShadowToast.getTextOfLatestToast());
        // A screen opened after the claim hides the packet from the start.
        assertEquals(View.GONE, AppRun.start(ArticleActivity.class, article()).findViewById(R.id.red_pop).getVisibility());
    }

    @Test
    public void pageCallsPickAFaceAndShareToChat() {
        ArticleActivity page = open("10001");
        WebView web = IndexRun.web(page);
        // The page is reported loaded before its bridge calls are sent.
        IndexRun.loaded(web, "http://site.example/app/news/9001.shtml");
        IndexRun.page(web, "local_obj", "showSource", "新版本的更新内容");
        // Action 2 with a title, content and link opens the share dialog. Its chat entry starts
        // ChooseFriendsActivity for a result.
        IndexRun.page(web, "NativeInterface", "call", "{\"action\":2,\"params\":{\"title\":\"更新\",\"content\":\"看看\",\"link\":\"http://site.example/app/news/9001.shtml\"}}");
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_chat).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult choose = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ChooseFriendsActivity.class.getName(), choose.intent.getComponent().getClassName());
        AppRun.chooseFriend(page, choose.intent, "10002");
        // The message sent to 10002 holds a custom element as its first element. Its data, read as
        // a string, must contain the title, the content and the link.
        String card = new String(((com.tencent.TIMCustomElem) AppRun.lastC2CMessage("10002").getElement(0)).getData());
        assertTrue(card, card.contains("更新") && card.contains("看看") && card.contains("9001.shtml"));

        // An outfit result with iRet 0 finishes the page with RESULT_OK. The returned Facemodel
        // takes sInfo as face_name and iImageid as iImageid.
        IndexRun.page(web, "javacalljs", "clothingInfo",
                "{\"iRet\":0,\"jData\":{\"data\":{\"iImageid\":\"77\",\"sImagePath\":\"http://images.example/stub/face/77.png\",\"sInfo\":\"星空礼服\"}}}");
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Facemodel face = (Facemodel) shadowOf(page).getResultIntent().getSerializableExtra("key_face_model");
        assertEquals("星空礼服", face.face_name);
        assertEquals("77", face.iImageid);

        page = AppRun.start(ArticleActivity.class, article());
        // iRet -1 also finishes the page, but starts the login screen instead.
        IndexRun.page(IndexRun.web(page), "javacalljs", "clothingInfo", "{\"iRet\":-1}");
        assertTrue(page.isFinishing());
        IndexRun.started(LoginNewActivity.class);
    }
}
