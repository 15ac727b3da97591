/*
 * Tests of WebViewActivity. open signs in through the tab screens and clears what that start-up
 * left behind before starting the page. The first test checks the signed-in jump URL, the title,
 * and the share result passed back to the page's script. It also checks that a page with login and
 * sharing turned off loads its link as given and hides the share icon. The second test checks that
 * the face page's script call ends the screen and returns the chosen face.
 */
package com.tencent.mstory2gamer.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.ui.index.IndexRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * The page both tests start from. It must come back unchanged as the shared link and in the u1
     * parameter.
     */
    private static final String EVENT = "http://game.example/cp/a20180330newshb/m.htm";

    /**
     * Started screens are drained and shown dialogs dismissed, so that a later IndexRun.dialog
     * lookup finds the share dialog and not one left by the tab screens.
     */
    private static WebViewActivity open(Intent intent) {
        IndexRun.tabs("10001");
        IndexRun.drain();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        return AppRun.start(WebViewActivity.class, intent);
    }

    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("key_url", url);
    }

    @Test
    public void aPageOpensSignedInAndSharesItself() {
        WebViewActivity screen = open(page(EVENT).putExtra("key_set_version", true));
        WebView web = IndexRun.web(screen);
        String url = shadowOf(web).getLastLoadedUrl();
        // A signed-in page is loaded through a jump URL. It carries the user id, the event link
        // percent-encoded in u1, the version and the role level.
        assertTrue(url, url.startsWith("https://") && url.contains("/jump?keyindex=19&daid=8&clientuin=10001&")
                && url.contains("&u1=http%3A%2F%2Fgame.example%2Fcp%2Fa20180330newshb%2Fm.htm&version2=V7.7&QQ=10001&roleLevel=45"));
        assertEquals("详情", ((TextView) screen.findViewById(R.id.tilte_text)).getText().toString());
        IndexRun.loaded(web, EVENT);
        // This acts as the page calling showSource on the local_obj bridge once it has loaded. The
        // text given becomes the share content.
        IndexRun.page(web, "local_obj", "showSource", "抢红包");
        screen.findViewById(R.id.mIvShare).performClick();
        IndexRun.dialog().findViewById(R.id.layout_qz).performClick();
        AppRun.settle(1000);
        // After the share the app calls appShareResult in the page with the title, the content
        // from showSource, the link and result 1.
        assertEquals("javascript:appShareResult('{\"title\":\"详情\",\"content\":\"抢红包\",\"link\":\"" + EVENT + "\",\"result\":1}')",
                shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.mTv_close).performClick();
        assertTrue(screen.isFinishing());

        // With login off the link loads unwrapped, and with sharing off the share icon is gone.
        screen = AppRun.start(WebViewActivity.class, page(EVENT).putExtra("key_login", false).putExtra("key_show_share", false));
        assertEquals(EVENT, shadowOf(IndexRun.web(screen)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.mIvShare).getVisibility());
    }

    @Test
    public void theFacePageHandsBackTheFacePicked() {
        WebViewActivity screen = open(page("https://game.example/cp/a20160621bbdkx/index.htm?gtype=android"));
        // The page hands back a clothingInfo JSON. iRet is 0, sInfo becomes face_name and
        // sImagePath becomes face_icon.
        IndexRun.page(IndexRun.web(screen), "javacalljs", "clothingInfo",
                "{\"iRet\":0,\"jData\":{\"data\":{\"iImageid\":\"12\",\"sImagePath\":\"http://images.example/stub/face/12.png\",\"sInfo\":\"海盗帽\"}}}");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Facemodel face = (Facemodel) shadowOf(screen).getResultIntent().getSerializableExtra("key_face_model");
        assertEquals("海盗帽", face.face_name);
        assertEquals("http://images.example/stub/face/12.png", face.face_icon);
    }
}
