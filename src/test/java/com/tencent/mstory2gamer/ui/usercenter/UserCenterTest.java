/*
 * Robolectric tests drive the "me" area against the stub server: claiming a medal from the
 * settings screen, saving, listing and liking a signature, the user centre reached through one's
 * own profile, and the splash ad link across two launches. Each test starts with MeRun.signedIn or
 * AppRun.freshServer. Screens are chained with MeRun.follow, which takes the intent the last click
 * started, checks its target and starts it. A click must therefore be followed before the next one
 * is made. Results that depend on a server answer are only read after MeRun.settle has let the
 * request complete.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import static com.tencent.mstory2gamer.ui.usercenter.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.MeCommunityFragment;
import com.tencent.mstory2gamer.ui.login.AdvertisingActivity;
import com.tencent.mstory2gamer.ui.lottery.LotteryIndexActivity;
import com.tencent.mstory2gamer.ui.setting.SettingActivity;
import com.tencent.mstory2gamer.ui.usercenter.fragment.LikeMeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Opens the me tab and taps the settings icon. follow fails the test right here if that tap
     * started any screen other than SettingActivity.
     */
    private static SettingActivity settings() {
        MeRun.meTab().findViewById(R.id.mIvSetting).performClick();
        return MeRun.follow(SettingActivity.class);
    }

    /**
     * Reads a row straight from the adapter, passing no view to recycle, so nothing depends on
     * list layout. Each call builds a new view, so after a click the row is fetched again to see
     * its updated state.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * With the stub data there is one earned medal and two listed tasks. Claiming the second task
     * raises the earned grid to two and hides that task's button. Leaving the screen must then
     * return RESULT_OK with the two-medal list, so the caller can refresh.
     */
    @Test
    public void aMedalIsClaimedFromTheTasks() {
        MeRun.signedIn("10001");
        settings().findViewById(R.id.mBtnMedal).performClick();
        MedalActivity medals = MeRun.follow(MedalActivity.class);
        GridView earned = medals.findViewById(R.id.mGv);
        ListView tasks = medals.findViewById(R.id.mLv);
        assertEquals(1, earned.getAdapter().getCount());
        assertEquals(2, tasks.getAdapter().getCount()); // the task about 好友 is left out
        assertEquals("钓鱼大师-钓鱼熟练度达到三十", text(row(tasks, 1), R.id.mTvMedalDesc));
        // The click goes to a row view the adapter built outside the list. The listener on that
        // view still sends the claim request.
        row(tasks, 1).findViewById(R.id.mTvDo).performClick();
        MeRun.settle();
        assertEquals(2, earned.getAdapter().getCount());
        // A newly built row shows the claimed state, hiding the button. The view clicked before is
        // not reused.
        assertEquals(View.GONE, row(tasks, 1).findViewById(R.id.mTvDo).getVisibility());
        medals.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(medals).getResultCode());
        // The extra is read back as a serialized list. Its size must match the grid's count after
        // the claim.
        assertEquals(2, ((List<MedalModel>) shadowOf(medals).getResultIntent().getSerializableExtra("key_medal_refresh")).size());
    }

    /**
     * A whitespace-only signature gets a toast and the editor stays open. A real one finishes the
     * editor. The record list then shows it, and a second like leaves the like count at one.
     */
    @Test
    public void aSignatureIsSavedListedAndLikedOnce() {
        MeRun.signedIn("10001");
        SettingActivity settings = settings();
        settings.findViewById(R.id.mBtnSign).performClick();
        SignatureEditorActivity editor = MeRun.follow(SignatureEditorActivity.class);
        ((EditText) editor.findViewById(R.id.mEt)).setText("  ");
        editor.findViewById(R.id.mBtnOk).performClick();
        MeRun.settle();
        assertEquals("签名不能为空", MeRun.toast()); // the server's refusal, as it words it
        ((EditText) editor.findViewById(R.id.mEt)).setText("周末去钓鱼");
        editor.findViewById(R.id.mBtnOk).performClick();
        MeRun.settle();
        assertTrue(editor.isFinishing());

        settings.findViewById(R.id.mBtnSign).performClick();
        editor = MeRun.follow(SignatureEditorActivity.class);
        editor.findViewById(R.id.send_text).performClick();
        SignatureRecordActivity record = MeRun.follow(SignatureRecordActivity.class);
        ListView signs = record.findViewById(R.id.mLv);
        // Position 1 holds the signature just saved, so that is where its content is checked.
        View newest = row(signs, 1);
        assertEquals("周末去钓鱼", text(newest, R.id.mTvContent));
        newest.findViewById(R.id.mTvLoveNumber).performClick();
        MeRun.settle();
        assertEquals("1", text(row(signs, 1), R.id.mTvLoveNumber));
        // The row is rebuilt before the second click. The count must still read "1" afterwards, so
        // a second like by the same user does not add another.
        row(signs, 1).findViewById(R.id.mTvLoveNumber).performClick();
        MeRun.settle();
        assertEquals("1", text(row(signs, 1), R.id.mTvLoveNumber));
    }

    /**
     * One's own profile is opened by passing one's own id to profileOf, and its info button leads
     * to the user centre. There the info line, the likes list and the lottery entry are checked.
     */
    @Test
    public void ownCentreShowsTheUserLikesAndLottery() {
        MeRun.signedIn("10001");
        MeRun.meTab();
        OtherInfoIndexActivity self = MeRun.profileOf("10001"); // one's own profile, as tapping one's own comment opens it
        MeRun.fragment(self, MeCommunityFragment.class).getView().findViewById(R.id.btnUserinfo).performClick();
        UserCenterActivity centre = MeRun.follow(UserCenterActivity.class);
        String info = text(centre.getWindow().getDecorView(), R.id.mTvInfo);
        // Only the start and the end of the line are pinned. The failure message shows the whole
        // text.
        assertTrue(info, info.startsWith("男 ") && info.endsWith("岁  北京 东城区"));

        // one's own signature liked, for the likes list
        centre.findViewById(R.id.mTvSignature).performClick();
        SignatureEditorActivity editor = MeRun.follow(SignatureEditorActivity.class);
        editor.findViewById(R.id.send_text).performClick();
        SignatureRecordActivity record = MeRun.follow(SignatureRecordActivity.class);
        ListView signs = record.findViewById(R.id.mLv);
        // Liking one's own signature first means the likes list holds exactly one entry, the user.
        // That is what the next assertions count on.
        row(signs, 1).findViewById(R.id.mTvLoveNumber).performClick();
        MeRun.settle();

        centre.findViewById(R.id.layout_msg).performClick();
        LikeListActivity likes = MeRun.follow(LikeListActivity.class);
        ListView likedMe = MeRun.fragment(likes, LikeMeFragment.class).getView().findViewById(R.id.mLv);
        assertEquals(1, likedMe.getAdapter().getCount());
        shadowOf(likedMe).performItemClick(0);
        // The started intent is only inspected, not started. Its RoleModel extra must carry the
        // liker's id.
        RoleModel liker = (RoleModel) AppRun.nextStarted().getSerializableExtra("role_key");
        assertEquals("10001", liker.id);

        centre.findViewById(R.id.layout_draw).performClick();
        // follow's own checks are the assertion: the draw row must start LotteryIndexActivity.
        MeRun.follow(LotteryIndexActivity.class);
    }

    /**
     * The first launch reads the ad link from the server. Stopping the server and launching again
     * must give the same link, so the second launch takes it from what the first one kept.
     */
    @Test
    public void theSplashAdIsKeptUntilItExpires() {
        AppRun.freshServer();
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AdvertisingActivity.class);
        AppRun.start(AdvertisingActivity.class, launch).findViewById(R.id.mIvDo).performClick();
        // Tapping the ad starts a screen whose "key_url" extra is the link.
        String link = AppRun.nextStarted().getStringExtra("key_url");
        assertTrue(link, link.endsWith("/event/index.shtml"));

        StubServer.stop(); // the next launch asks no server
        AppRun.start(AdvertisingActivity.class, launch).findViewById(R.id.mIvDo).performClick();
        assertEquals(link, AppRun.nextStarted().getStringExtra("key_url"));
    }
}
