/*
 * Signs in as 10001, then opens CDKActivity with a code in the "cdk" extra. The test checks the
 * query of the jump URL the web view loads, and that a weixin: link is handed off as an
 * ACTION_VIEW intent. It also checks that the back arrow finishes the screen.
 */
package com.tencent.mstory2gamer.ui.cdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CDKActivityTest {

    @Test
    public void theCodeIsRedeemedOnTheGiftPageSignedInAsTheUser() {
        AppRun.freshServer();
        AppRun.signIn("10001");
        // The sign-in's started intent is discarded, so the next one read is the hand-off intent.
        AppRun.nextStarted();
        // as the tabs open it once the user confirms the code found on the clipboard
        CDKActivity cdk = AppRun.start(CDKActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CDKActivity.class).putExtra("cdk", "MXD2CDK8888"));
        WebView page = cdk.findViewById(R.id.mWebView);
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertEquals("/jump", loaded.getPath());
        assertEquals("10001", loaded.getQueryParameter("clientuin"));
        // clientkey only has to be present and non-empty; its value is not checked.
        assertFalse(loaded.getQueryParameter("clientkey").isEmpty());
        assertEquals("MXD2CDK8888", loaded.getQueryParameter("Cdk"));
        assertEquals(CDKActivity.REAL_URL, loaded.getQueryParameter("u1"));

        // the page's pay link goes to the WeChat app
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay?id=1"));
        Intent out = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://wap/pay?id=1", out.getDataString());
        cdk.findViewById(R.id.left_arrow_img).performClick();
        assertTrue(cdk.isFinishing());
    }
}
