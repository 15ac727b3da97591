/*
 * Tests of the profile editor, reached from the community part of the me tab. Each editable row
 * opens a picker or input screen. That screen's result is handed back with MeRun.answer, and the
 * row's new text is then read from the editor. Further tests cover the region chain and its echo
 * in the user centre, a birthday set by a player who has none, phone binding with a sent code, and
 * the game data screen. community, editProfile and row chain these steps so that each test can
 * start from a signed-in user.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import static com.tencent.mstory2gamer.ui.usercenter.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.MeCommunityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Chooses the community part of the me tab and settles so its requests answer. Returns the
     * fragment's root view, which later assertions read again after a pull.
     */
    private static View community(TabhostActivity tab) {
        tab.findViewById(R.id.btn_comm).performClick();
        MeRun.settle();
        return MeRun.fragment(tab, MeCommunityFragment.class).getView();
    }

    /**
     * The info button in the community view opens the editor. follow checks that it is
     * UserInfoActivity.
     */
    private static UserInfoActivity editProfile(View community) {
        community.findViewById(R.id.btnUserinfo).performClick();
        return MeRun.follow(UserInfoActivity.class);
    }

    /**
     * MeRun.text casts the view to TextView, so every id passed here, including ids named
     * layout_..., must be a TextView.
     */
    private static String row(UserInfoActivity info, int id) {
        return text(info.getWindow().getDecorView(), id);
    }

    /**
     * Sex, hobby, email and address are each changed through their own screen and read back from
     * the editor. A pull on the community view then checks that the new hobbies and sex icon
     * appear there too.
     */
    @Test
    public void profileRowsAreEditedAndReadBack() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        View community = community(tab);
        UserInfoActivity info = editProfile(community);
        assertEquals("已绑定", row(info, R.id.layout_weixin));
        assertFalse(info.findViewById(R.id.layout_birthday).isClickable()); // set once only

        info.findViewById(R.id.layout_sex).performClick();
        SexSelectActivity sex = MeRun.follow(SexSelectActivity.class);
        // Item 1 is the choice that the next assertion expects to show as 女.
        shadowOf((ListView) sex.findViewById(R.id.mLv)).performItemClick(1);
        // Robolectric does not deliver activity results by itself. answer passes the child's
        // result code and intent to the editor and settles.
        MeRun.answer(info, sex);
        assertEquals("女", row(info, R.id.layout_sex));

        info.findViewById(R.id.layout_hobby).performClick();
        HobbySelectActivity hobby = MeRun.follow(HobbySelectActivity.class);
        // Tapping item 1 of the grid adds one hobby. The saved row then lists three hobbies, each
        // followed by two spaces, including after the last.
        shadowOf((GridView) hobby.findViewById(R.id.mGv)).performItemClick(1);
        hobby.findViewById(R.id.mBtnOk).performClick();
        MeRun.answer(info, hobby);
        assertEquals("钓鱼  音乐  副本  ", row(info, R.id.layout_hobby));

        info.findViewById(R.id.mTvEmail).performClick();
        EmailInputActivity email = MeRun.follow(EmailInputActivity.class);
        ((EditText) email.findViewById(R.id.mEtEmail)).setText("qingtian@");
        email.findViewById(R.id.mBtnOk).performClick();
        // No settle comes before the toast, so an address without a domain is refused by the input
        // screen itself.
        assertEquals("请输入正确的邮箱!", MeRun.toast());
        ((EditText) email.findViewById(R.id.mEtEmail)).setText("sun@mail.example");
        email.findViewById(R.id.mBtnOk).performClick();
        MeRun.answer(info, email);
        assertEquals("sun@mail.example", row(info, R.id.mTvEmail));

        info.findViewById(R.id.layout_addressinfo).performClick();
        Address2Activity address = MeRun.follow(Address2Activity.class);
        ((EditText) address.findViewById(R.id.mEtAddress)).setText("星光大道1号");
        address.findViewById(R.id.mBtnOk).performClick();
        MeRun.answer(info, address);
        assertEquals("星光大道1号", row(info, R.id.layout_addressinfo));

        // After the pull the community view shows the same hobbies joined by commas, and the woman
        // icon for the sex chosen above.
        MeRun.pull(community.findViewById(R.id.spring_view));
        assertEquals("钓鱼,音乐,副本", text(community, R.id.mTvHoby));
        // The drawable is compared by the resource id it was created from, not by its pixels.
        assertEquals(R.mipmap.icon_woman,
                shadowOf(((android.widget.ImageView) community.findViewById(R.id.mIvSex)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRegionPickedIsSavedAndShown() {
        MeRun.signedIn("10001");
        UserInfoActivity info = editProfile(community(MeRun.meTab()));
        info.findViewById(R.id.layout_address).performClick();
        AddressActivity address = MeRun.follow(AddressActivity.class);
        ListView areas = address.findViewById(R.id.mLv);
        shadowOf(areas).performItemClick(1); // 上海
        // Settling lets the district list load for the city chosen before, so item 0 is a
        // district.
        MeRun.settle();
        shadowOf(areas).performItemClick(0); // 黄浦区
        MeRun.answer(info, address);
        assertEquals("上海  黄浦区", row(info, R.id.layout_address));

        OtherInfoIndexActivity self = MeRun.profileOf("10001");
        MeRun.fragment(self, MeCommunityFragment.class).getView().findViewById(R.id.btnUserinfo).performClick();
        UserCenterActivity centre = MeRun.follow(UserCenterActivity.class);
        assertTrue(text(centre.getWindow().getDecorView(), R.id.mTvInfo).endsWith("岁  上海 黄浦区"));
    }

    @Test
    public void aNewPlayerSetsABirthdayButNotOneToCome() {
        MeRun.signedIn("10009");
        UserInfoActivity info = editProfile(community(MeRun.meTab()));
        info.findViewById(R.id.layout_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, because DatePicker months start at zero.
        picker.updateDate(2100, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入正确的年龄", MeRun.toast());

        info.findViewById(R.id.layout_birthday).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 7 is August, so 1996-7-20 is shown as 1996-8-20. Two labels taken from the
        // date follow it.
        picker.updateDate(1996, 7, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MeRun.settle();
        assertEquals("1996-8-20  鼠  狮子座", row(info, R.id.layout_birthday));
    }

    @Test
    public void phoneIsBoundWithTheCodeSent() {
        MeRun.signedIn("10001");
        UserInfoActivity info = editProfile(community(MeRun.meTab()));
        info.findViewById(R.id.layout_phone).performClick();
        BindingPhoneActivity phone = MeRun.follow(BindingPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.mEtPhone)).setText("13800001111");
        phone.findViewById(R.id.mBtnSend).performClick();
        MeRun.settle();
        // The button's countdown text as read after the 3000 ms that settle waits.
        assertEquals("57秒", text(phone.getWindow().getDecorView(), R.id.mBtnSend));
        String code = ReflectionHelpers.getField(phone, "code_get"); // as the text message tells it
        ((EditText) phone.findViewById(R.id.mEtCode)).setText("000000".equals(code) ? "000001" : "000000");
        phone.findViewById(R.id.mBtnOk).performClick();
        MeRun.settle();
        assertEquals("验证码错误", MeRun.toast());

        phone.findViewById(R.id.mBtnSend).performClick();
        MeRun.settle();
        ((EditText) phone.findViewById(R.id.mEtCode)).setText(ReflectionHelpers.<String>getField(phone, "code_get"));
        phone.findViewById(R.id.mBtnOk).performClick();
        MeRun.settle();
        assertTrue(phone.isFinishing());
        MeRun.answer(info, phone);
        assertEquals("13800001111", row(info, R.id.layout_phone));
    }

    @Test
    public void gameDataShowsTheBoundRole() {
        MeRun.signedIn("10001");
        UserInfoActivity info = editProfile(community(MeRun.meTab()));
        info.findViewById(R.id.mTvGameData).performClick();
        GameDataActivity data = MeRun.follow(GameDataActivity.class);
        View root = data.getWindow().getDecorView();
        assertEquals("一区", text(root, R.id.mTvServerName));
        assertEquals("晴天之剑", text(root, R.id.mTvGameId));
        assertEquals("45", text(root, R.id.mRoleLevel));
    }
}
