/*
 * Robolectric tests of two privacy switches in settings: the location switch, which changes the
 * address other players see, and the game switch, which hides a player's data tabs from others.
 * The location comes from the stub.location system property, set either to failure text or to
 * comma-separated coordinates and place names. deviceBack clears the property after each test so
 * it cannot carry over into later tests.
 */
package com.tencent.mstory2gamer.ui.location;

import static com.tencent.mstory2gamer.ui.usercenter.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.MeCommunityFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.GameHomeFragment;
import com.tencent.mstory2gamer.ui.setting.SettingActivity;
import com.tencent.mstory2gamer.ui.usercenter.MeRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @After
    public void deviceBack() {
        System.clearProperty("stub.location");
    }

    /**
     * Opens settings from the me tab of whichever player is signed in, so callers sign in first.
     */
    private static SettingActivity settings() {
        MeRun.meTab().findViewById(R.id.mIvSetting).performClick();
        return MeRun.follow(SettingActivity.class);
    }

    /**
     * Opens the given player's profile as the player currently signed in and returns the view of
     * the requested page fragment.
     */
    private static View othersPage(String qq, Class<? extends android.support.v4.app.Fragment> page) {
        OtherInfoIndexActivity other = MeRun.profileOf(qq);
        return MeRun.fragment(other, page).getView();
    }

    /**
     * The owner sees province, city and district joined in full, while another player sees a
     * shorter form. After the owner turns location off, others see the no-location text.
     */
    @Test
    public void positionIsReportedAndShownToOthersUntilHidden() {
        System.setProperty("stub.location", "no fix");
        MeRun.signedIn("10001");
        MeRun.tab();
        // When no position is available, a toast starts with a fixed prefix followed by the
        // reason.
        assertTrue(MeRun.toast().startsWith("定位失败: "));

        System.setProperty("stub.location", "39.9,116.4,北京市,北京市,东城区");
        TabhostActivity tab = MeRun.meTab();
        tab.findViewById(R.id.btn_comm).performClick();
        MeRun.settle();
        assertEquals("北京市北京市东城区", text(MeRun.fragment(tab, MeCommunityFragment.class).getView(), R.id.mTvAddress));

        MeRun.signAs("10002");
        assertEquals("北京市东城", text(othersPage("10001", MeCommunityFragment.class), R.id.mTvAddress));

        MeRun.signAs("10001");
        settings().findViewById(R.id.mBtnLocationOpen).performClick();
        MeRun.settle();
        assertEquals("设置成功！位置已关闭", MeRun.toast());
        MeRun.signAs("10002");
        assertEquals("还没有位置信息", text(othersPage("10001", MeCommunityFragment.class), R.id.mTvAddress));
    }

    @Test
    public void hiddenGameDataLeavesOthersTheEquipmentOnly() {
        MeRun.signedIn("10001");
        settings().findViewById(R.id.mBtnGameOpen).performClick();
        MeRun.settle();
        assertEquals("设置成功！信息已关闭", MeRun.toast());

        MeRun.signAs("10002");
        View game = othersPage("10001", GameHomeFragment.class);
        game.findViewById(R.id.tab2).performClick();
        assertEquals("该用户尚未开放资产/副本/生活", MeRun.toast());
    }
}
