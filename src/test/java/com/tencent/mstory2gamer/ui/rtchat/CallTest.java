/*
 * Tests one-to-one voice calls between two accounts run in one process, where ImRun.signIn
 * switches which account the app acts as. A test places a call as one user, then signs in as the
 * other to pick up the call screen that was started for it. call builds and sets up the caller's
 * RTChatActivity from the chat's call button, and incoming starts the callee's screen from the
 * next call intent. The tests cover ringing, answering, declining, hanging up before an answer, a
 * busy callee, the mute and speaker buttons, and the floating window kept after leaving the
 * screen. setUp resets the IM state and tearDown restores the default time zone, which some tests
 * change.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.im.ImRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * JUnit builds a new instance for each test, so this holds the default zone from before the
     * test changed it, and tearDown puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        ImRun.fresh();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Package-level, so GroupCallTest reads labels the same way.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next call screen the app started, as the intent that starts it. */
    static Intent started() {
        Intent intent;
        // Skips intents that start other screens until one targets RTChatActivity; once
        // nextStarted yields null the loop ends and null is returned, which
        // busyPeerRefusesASecondCall checks.
        do {
            intent = AppRun.nextStarted();
        } while (intent != null && !intent.getComponent().getClassName().equals(RTChatActivity.class.getName()));
        return intent;
    }

    /** The call button of the chat's "+" panel; the intent of the call screen it opens. */
    static Intent callFrom(ChatActivity chat) {
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_voice_call).performClick();
        return started();
    }

    /** caller calls callee from their chat; the caller's call screen. */
    private static ActivityController<RTChatActivity> call(String caller, String callee) {
        ImRun.signIn(caller);
        // setup runs the caller's screen through create, start and resume; its intent comes from a
        // chat with the callee under the nickname that the call screen later shows.
        ActivityController<RTChatActivity> call = Robolectric.buildActivity(RTChatActivity.class, callFrom(ImRun.c2c(callee, "小鱼"))).setup();
        // Settling lets the invitation work run before either side is checked.
        AppRun.settle(1000);
        return call;
    }

    /** The callee's incoming-call screen, opened by the message service when the call reaches it. */
    private static RTChatActivity incoming(String callee) {
        // The callee must be the acting account before its call intent is taken and its screen
        // started.
        ImRun.signIn(callee);
        return AppRun.start(RTChatActivity.class, started());
    }

    @Test
    public void callReachesThePeer() {
        RTChatActivity call = call("40001", "40002").get();
        assertEquals("小鱼", text(call, R.id.chat_tv_nick_name));
        assertEquals("正在等待对方接听…", text(call, R.id.tv_chat_send_state));

        ImRun.signIn("40002");
        // The intent carries the call's model with the caller as host; this one-to-one call is
        // type 2, where GroupCallTest expects 4.
        RTModel model = (RTModel) started().getSerializableExtra(RTChatActivity.INTENT_KEY_RT_MODEL);
        assertEquals(2, model.getType());
        assertEquals("40001", model.getrTSingleVoiceModel().getHostId());
    }

    @Test
    public void answeredCallRunsUntilTheCalleeHangsUp() {
        // a phone half an hour off UTC: the call time still starts at 00:00
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        RTChatActivity call = call("40011", "40012").get();
        RTChatActivity answer = incoming("40012");
        assertEquals("邀请你语音通话", text(answer, R.id.tv_invite));
        // art that carries 接听, not a bare shape
        assertTrue(((ImageView) answer.findViewById(R.id.iv_call_start)).getDrawable() instanceof BitmapDrawable);
        // Pressing the start button is what answers; tv_time then replaces the invite text.
        answer.findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, answer.findViewById(R.id.tv_invite).getVisibility());
        // timeOf settles until the clock shows mm:ss, and a leading 00: shows the time counts from
        // the answer, not shifted by the zone's half hour.
        assertEquals("00:", timeOf(answer.findViewById(R.id.tv_time)).substring(0, 3));

        ImRun.signIn("40011");
        // The caller's send-state label switches to the same mm:ss clock once the answer reaches
        // it.
        assertTrue(text(call, R.id.tv_chat_send_state).matches("\\d\\d:\\d\\d"));
        assertEquals("00:", text(call, R.id.tv_chat_send_state).substring(0, 3));
        ImRun.signIn("40012");
        answer.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        assertTrue(answer.isFinishing());
        // phoneState is static and shared by both sides, so the hang-up must return it to IEISURE
        // for later calls.
        assertEquals(ILiveState.IEISURE, ILiveState.phoneState);
        ImRun.signIn("40011");
        assertTrue(ShadowToast.showedToast("对方挂断"));
        assertTrue(call.isFinishing());
    }

    @Test
    public void declinedCallEndsOnBothSides() {
        RTChatActivity call = call("40021", "40022").get();
        RTChatActivity answer = incoming("40022");
        // Pressing the end button before answering is a decline, not a hang-up.
        answer.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        assertTrue(answer.isFinishing());
        ImRun.signIn("40021");
        assertTrue(ShadowToast.showedToast("对方拒绝接听"));
        assertTrue(call.isFinishing());
    }

    @Test
    public void answeringACallAlreadyHungUpFailsWithItsCode() {
        RTChatActivity call = call("40061", "40062").get();
        // The caller ends the call before the callee answers; the callee still has the intent, and
        // answering then fails.
        call.findViewById(R.id.iv_call_over).performClick();
        AppRun.settle(500);
        assertTrue(call.isFinishing());
        RTChatActivity answer = incoming("40062");
        answer.findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(500);
        // The toast text includes the host id 40061 and the code 1201 from the failed join.
        assertEquals("AVSDK|join fail no room 40061 1201", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
    }

    @Test
    public void busyPeerRefusesASecondCall() {
        // The first call is left ringing so that 40032 is busy when 40033 calls.
        call("40031", "40032");
        RTChatActivity second = call("40033", "40032").get();
        RTChatActivity first = incoming("40032");
        assertEquals("40031", ((RTModel) first.getIntent().getSerializableExtra(RTChatActivity.INTENT_KEY_RT_MODEL)).getrTSingleVoiceModel().getHostId());
        // Only the first call's screen was started for 40032; no intent for the second call
        // remains.
        assertEquals(null, started());
        ImRun.signIn("40033");
        assertTrue(ShadowToast.showedToast("对方正在通话中，请稍后再拨"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void muteAndSpeakerButtons() {
        RTChatActivity call = call("40041", "40042").get();
        // Each button toggles and toasts its new state, so the second mute click reports the
        // opposite of the first, and the speaker click between them does not change it.
        call.findViewById(R.id.tv_chat_mute).performClick();
        assertEquals("开启静音", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.tv_chat_loud).performClick();
        assertEquals("关闭免提", ShadowToast.getTextOfLatestToast());
        call.findViewById(R.id.tv_chat_mute).performClick();
        assertEquals("关闭静音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheCallScreenKeepsTheCallInAFloatingWindow() {
        // With overlay drawing allowed, leaving the screen keeps the call in a floating window
        // rather than showing the permission hint.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<RTChatActivity> call = call("40051", "40052");
        call.get().onBackPressed();
        // The screen is taken through its whole teardown so that only the window and notification
        // are left holding the call.
        call.pause().stop().destroy();
        AppRun.settle(500);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The last view added to the window manager is taken as the floating window; it must
        // contain the call clock.
        View pop = views.get(views.size() - 1);
        assertTrue(pop.findViewById(R.id.tv_time) != null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("语音电话", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));

        // Tapping the floating window starts the call screen again with the same peer.
        pop.performClick();
        RTChatActivity again = AppRun.start(RTChatActivity.class, started());
        assertEquals("小鱼", text(again, R.id.chat_tv_nick_name));
        // Holds only when the window count equals the count read before the tap.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size() - views.size() + 1);
        assertEquals(257, ILiveState.phoneState);
    }

    @Test
    public void leavingAnAnsweredCallWithoutTheOverlayRightShowsTheHint() {
        // the app's process starts on a phone half an hour off UTC
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Clearing the helper's static instance makes it be built again under this test's zone
        // rather than reused from an earlier test.
        ReflectionHelpers.setStaticField(GlobalPopWindowHelper.class, "instance", null);
        ActivityController<RTChatActivity> call = call("40071", "40072");
        // No setCanDrawOverlays(true) here, so leaving the answered call raises the permission
        // hint dialog.
        incoming("40072").findViewById(R.id.iv_call_start).performClick();
        AppRun.settle(1000);
        ImRun.signIn("40071");
        call.get().onBackPressed();
        call.pause().stop().destroy();
        AppRun.settle(500);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("建议您去手机设置中心开启该应用的悬浮窗权限，这样可以更好的体验该应用",
                ((TextView) hint.findViewById(android.R.id.message)).getText().toString());
        assertTrue(hint.isShowing());
        assertEquals(257, ILiveState.phoneState);
        // Six seconds of settling pass before the window list and the clock are read.
        AppRun.settle(6000);
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        View pop = views.get(views.size() - 2); // the floating window, shown just before the hint
        // tv_time's parent being the view itself confirms that the second-to-last view is the
        // floating window's root.
        assertEquals(pop, pop.findViewById(R.id.tv_time).getParent());
        assertEquals("00:", timeOf(pop.findViewById(R.id.tv_time)).substring(0, 3));
    }

    /** Lets the call clock (a real-time timer) tick until the view shows a time, for about 5 s at most. */
    static String timeOf(View view) {
        TextView text = (TextView) view;
        // Stops at the first text of two digits, a colon and two digits, or after 50 rounds of 500
        // ms; the text is returned either way, so a caller's substring check fails if no time
        // appeared.
        for (int i = 0; i < 50 && !text.getText().toString().matches("\\d\\d:\\d\\d"); i++) {
            AppRun.settle(500);
        }
        return text.getText().toString();
    }
}
