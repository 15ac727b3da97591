/*
 * Drives a PK challenge from another player's profile page. The test signs in as 10001, clears the
 * dialogs left from start-up, and opens OtherInfoIndexActivity for 10002. It then finds the
 * equipment fragment and taps its PK button twice. The first tap must show the success image, and
 * the second must show the already-challenged-today error.
 */
package com.tencent.mstory2gamer.presenter.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.index.IndexRun;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.EquipInfoFragment;
import com.tencent.sdk.utils.Aes4Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PkTest {

    /**
     * A depth-first search over the fragment tree that returns the first EquipInfoFragment. It
     * only descends into the child manager of fragments that are added. If nothing matches it
     * returns null, and the test then fails on getView().
     */
    private static EquipInfoFragment equip(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof EquipInfoFragment) {
                return (EquipInfoFragment) f;
            }
            EquipInfoFragment inner = f.isAdded() ? equip(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void aPkWithAnotherPlayerIsWonByTheStrongerRoleOnceADay() {
        IndexRun.tabs("10001");
        // Dialogs shown while the tabs start are dismissed, so only dialogs raised by the PK taps
        // remain.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        // The opponent has id and qq both set to 10002, with its uin encrypted by
        // Aes4Utils.encryptQQ. It is passed to the page under the "role_key" extra.
        RoleModel other = new RoleModel();
        other.id = "10002";
        other.qq = "10002";
        other.iFriendSecretUin = Aes4Utils.encryptQQ("10002");
        other.type_friend = 2;
        OtherInfoIndexActivity page = AppRun.start(OtherInfoIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherInfoIndexActivity.class).putExtra("role_key", other));
        AppRun.settle(2000);
        EquipInfoFragment equip = equip(page.getSupportFragmentManager());
        equip.getView().findViewById(R.id.image_pk).performClick();
        AppRun.settle(2000);
        // The result dialog's centre image must have been created from ic_ball_success.
        Dialog result = IndexRun.dialog();
        // 10001: 1200 attack + 800 defence + 1500 equipment beats 10002's 900 + 950 + 1100
        assertEquals(R.mipmap.ic_ball_success, shadowOf(((ImageView) result.findViewById(R.id.image_center)).getDrawable()).getCreatedFromResId());
        // The first result dialog is closed before the second tap, so the next dialog read is the
        // new one.
        result.dismiss();
        equip.getView().findViewById(R.id.image_pk).performClick();
        AppRun.settle(2000);
        // The expected text is the message split after its first six characters, giving "今天已经挑战"
        // and "过TA了" joined by a newline.
        assertEquals("今天已经挑战过TA了".substring(0, 6) + "\n" + "今天已经挑战过TA了".substring(6),
                ((TextView) IndexRun.dialog().findViewById(R.id.text_error)).getText().toString());
    }
}
