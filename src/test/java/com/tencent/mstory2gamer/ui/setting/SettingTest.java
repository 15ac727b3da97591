/*
 * Tests the settings screen against a fresh server state. settingsOf signs an account in, drops
 * the intent that signing in started, and opens SettingActivity directly. The two switch rows are
 * judged by their right-hand icon: the tests check that switch values are kept per account on the
 * server, that logout returns to the tabs as a guest with an empty token, and that the about and
 * feedback rows open their pages, with blank feedback held back.
 */
package com.tencent.mstory2gamer.ui.setting;

import static com.tencent.mstory2gamer.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.sdk.base.model.ACCESSTOKEN;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh server so that switch values stored by one test do not
        // carry into another.
        AppRun.freshServer();
    }

    /** Signs in as qq and opens the settings the way the me tab does. */
    private static SettingActivity settingsOf(String qq) {
        AppRun.signIn(qq);
        // Dropping the sign-in's started intent means later nextStarted calls see only what the
        // settings screen opens.
        AppRun.nextStarted();
        return AppRun.start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** Whether the switch's icon (its right drawable) shows "open". */
    private static boolean shownOpen(SettingActivity settings, int id) {
        TextView row = settings.findViewById(id);
        // Index 2 of getCompoundDrawables is the right drawable; comparing constant states matches
        // the same resource even when the drawable objects differ.
        return row.getCompoundDrawables()[2].getConstantState()
                == settings.getResources().getDrawable(R.mipmap.ic_btn_open).getConstantState();
    }

    @Test
    public void switchesAreKeptByTheServerForTheAccount() {
        SettingActivity settings = settingsOf("10001");
        assertTrue(shownOpen(settings, R.id.mBtnLocationOpen));
        assertTrue(shownOpen(settings, R.id.mBtnGameOpen));
        settings.findViewById(R.id.mBtnLocationOpen).performClick();
        // Two seconds let the server round trip finish before its toast is read.
        AppRun.settle(2000);
        assertEquals("设置成功！位置已关闭", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.mBtnGameOpen).performClick();
        AppRun.settle(2000);
        assertEquals("设置成功！信息已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(shownOpen(settings, R.id.mBtnLocationOpen));
        assertFalse(shownOpen(settings, R.id.mBtnGameOpen));

        // another account on this device: the server's values replace what this device showed last
        SettingActivity other = settingsOf("10002");
        assertTrue(shownOpen(other, R.id.mBtnLocationOpen));
        assertTrue(shownOpen(other, R.id.mBtnGameOpen));
        // Back on the first account, its closed values come from the server again.
        SettingActivity again = settingsOf("10001");
        assertFalse(shownOpen(again, R.id.mBtnLocationOpen));
        assertFalse(shownOpen(again, R.id.mBtnGameOpen));
    }

    @Test
    public void logoutLeavesAGuestOnTheTabs() {
        SettingActivity settings = settingsOf("10001");
        settings.findViewById(R.id.mBtnLogout).performClick();
        AppRun.settle(1000);
        assertEquals(TabhostActivity.class.getName(), target(AppRun.nextStarted()));
        assertTrue(settings.isFinishing());
        // Logging out clears both the login flag and the stored token.
        assertFalse(UserModel.getInstance().isLogin);
        assertEquals("", ACCESSTOKEN.getInstance().getToken());
    }

    @Test
    public void rowsOpenTheirPagesAndFeedbackIsSent() {
        SettingActivity settings = settingsOf("10001");
        settings.findViewById(R.id.layout_about).performClick();
        Intent about = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), target(about));
        assertTrue(about.getBooleanExtra("key_set_version", false));

        settings.findViewById(R.id.mBtnFeedback).performClick();
        Intent open = AppRun.nextStarted();
        assertEquals(FeedBackActivity.class.getName(), target(open));
        FeedBackActivity form = AppRun.start(FeedBackActivity.class, open);
        EditText text = form.findViewById(R.id.mEtFeedback);
        // Whitespace-only text counts as empty, so nothing is sent and the form stays open.
        text.setText("   ");
        form.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(1000);
        assertFalse("nothing to send", form.isFinishing());

        // Spaces around real text do not block sending; the form finishes once the send settles.
        text.setText(" 希望增加夜间模式 ");
        form.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(2000);
        assertTrue(form.isFinishing());
    }
}
