/*
 * Robolectric tests of the me tab and of another player's profile. Each test signs a player in
 * through MeRun, opens the tab or a profile, reads the views of one fragment found by class, and
 * follows the activities its buttons start. Players 10001, 10002 and 10003 are the accounts used:
 * 10001 has a bound role with equipment, items, rooms and life records, 10002 shows up as visitor
 * and buyer, and 10003 has no role. Some tests sign one player in and then switch with signAs to
 * view another player's page. Statistics events logged under the MTA tag are checked in order
 * through pageEvents.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import static com.tencent.mstory2gamer.ui.usercenter.MeRun.fragment;
import static com.tencent.mstory2gamer.ui.usercenter.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.ListView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.FriendFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.AccessGameListActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.CompleteRoomFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.CompleteRoomMemberActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.EquipInfoFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.FishRecordFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.GameHomeFragment;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.GameInfoListActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.game.PackageInfoFragment;
import com.tencent.mstory2gamer.ui.setting.SettingActivity;
import com.tencent.mstory2gamer.ui.usercenter.MeRun;
import com.tencent.mstory2gamer.ui.webview.NoShareWebViewActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Returns the root view of the fragment of that class held by the given activity, found
     * through MeRun.fragment.
     */
    private static View page(TabhostActivity tab, Class<? extends android.support.v4.app.Fragment> cls) {
        return fragment(tab, cls).getView();
    }

    /**
     * Builds a fresh row view from the list's adapter with no recycled view, so rows can be read
     * whether or not they are laid out on screen.
     */
    private static String row(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The me tab's page events the statistics service got, in order. */
    private static String pageEvents() {
        StringBuilder out = new StringBuilder();
        // Only messages of the form "event my_games ..." or "event my_community ..." count. The
        // second word of each is kept, joined by single spaces, so the games page and then the
        // community page give "my_games my_community".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MTA")) {
            if (item.msg.matches("event my_(games|community) .*")) {
                out.append(item.msg.split(" ")[1]).append(' ');
            }
        }
        return out.toString().trim();
    }

    /**
     * Opening the tab logs my_games once. Switching to the community button must add my_community
     * after it and log nothing else of either kind.
     */
    @Test
    public void meTabShowsTheBoundRoleThenTheCommunityPage() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        assertEquals("my_games", pageEvents());
        View game = page(tab, GameHomeFragment.class);
        assertEquals("晴天之剑", text(game, R.id.mTvName));
        assertEquals("一区", text(game, R.id.text_area));
        assertEquals("剑士", text(game, R.id.text_job));
        assertEquals("Lv.45", text(game, R.id.text_leve));
        assertEquals("星光公会", text(game, R.id.text_gonghui));
        assertEquals(View.VISIBLE, game.findViewById(R.id.meinvImage).getVisibility());

        tab.findViewById(R.id.btn_comm).performClick();
        MeRun.settle();
        View comm = page(tab, MeCommunityFragment.class);
        assertEquals("双鱼座", text(comm, R.id.mTvConstellation));
        assertEquals("200", text(comm, R.id.mTvScoreValues));
        assertEquals("my_games my_community", pageEvents());

        tab.findViewById(R.id.mIvSetting).performClick();
        MeRun.follow(SettingActivity.class);
    }

    /**
     * With no bound role, the no-bind layout is shown and its image opens WebViewActivity with a
     * key_url ending in /select-brk.shtml.
     */
    @Test
    public void aPlayerWithoutRoleIsSentToTheBindPage() {
        MeRun.signedIn("10003");
        TabhostActivity tab = MeRun.meTab();
        View game = page(tab, GameHomeFragment.class);
        assertEquals(View.VISIBLE, game.findViewById(R.id.layout_user_no_bind).getVisibility());
        game.findViewById(R.id.image_user_no_bind).performClick();
        Intent web = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("key_url").endsWith("/select-brk.shtml"));
    }

    /**
     * 10002 first opens 10001's profile, so that 10001 has one visitor. Signing in again as 10001
     * then shows the visitor count, and the visitor list holds 10002 at adapter position 1.
     */
    @Test
    public void equipmentTabShowsStatsSlotsAndTheVisitors() {
        MeRun.signedIn("10002");
        MeRun.profileOf("10001");

        MeRun.signAs("10001");
        TabhostActivity tab = MeRun.meTab();
        View equip = page(tab, EquipInfoFragment.class);
        assertEquals("1500", text(equip, R.id.text_equip_num));
        assertEquals("1200", text(equip, R.id.text_equip_atk));
        // The slot colour is checked through the resource the background drawable was created
        // from, not through its pixels.
        assertEquals(R.drawable.equip_coclor_blue,
                shadowOf(equip.findViewById(R.id.icon_left1).getBackground()).getCreatedFromResId());
        assertEquals("已有1人来过", text(equip, R.id.text_visite_num));

        equip.findViewById(R.id.layout_bottom).performClick();
        AccessGameListActivity visitors = MeRun.follow(AccessGameListActivity.class);
        ListView list = visitors.findViewById(R.id.list_view);
        assertEquals("10002", ((RoleModel) list.getAdapter().getItem(1)).id);
    }

    /**
     * The counts come from 10001's package data, and each count opens its own list. Gems open in
     * GameInfoListActivity, guild members in GuildMemberListActivity, and friends by switching to
     * the friend tab.
     */
    @Test
    public void packageTabCountsItemsAndOpensTheirLists() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        View pack = page(tab, PackageInfoFragment.class);
        assertEquals("1", text(pack, R.id.text_baoshi));
        assertEquals("1", text(pack, R.id.text_haoyou));
        pack.findViewById(R.id.text_baoshi).performClick();
        GameInfoListActivity gems = MeRun.follow(GameInfoListActivity.class);
        assertEquals("宝石", text(gems.getWindow().getDecorView(), R.id.title_text));
        assertEquals("红宝石x4", row(gems.findViewById(R.id.list_view), 0, R.id.text_name));

        pack.findViewById(R.id.text_gonghui).performClick();
        GuildMemberListActivity guild = MeRun.follow(GuildMemberListActivity.class);
        ListView members = guild.findViewById(R.id.list_view);
        // A ListView with headers or footers wraps its adapter, and the wrapper counts those views
        // too. So the count minus the footers must equal two members plus the headers.
        assertEquals(2 + members.getHeaderViewsCount(), members.getAdapter().getCount() - members.getFooterViewsCount());

        pack.findViewById(R.id.text_haoyou).performClick();
        AppRun.settle(1000);
        assertTrue(fragment(tab, FriendFragment.class).isVisible());
    }

    /**
     * tab3 switches to the rooms page. 10001 has one room, and tapping it opens
     * CompleteRoomMemberActivity with that room's two members.
     */
    @Test
    public void roomsTabListsRoomsAndTheirMembers() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        tab.findViewById(R.id.tab3).performClick();
        MeRun.settle();
        ListView rooms = page(tab, CompleteRoomFragment.class).findViewById(R.id.list_view);
        assertEquals(1, rooms.getAdapter().getCount());
        shadowOf(rooms).performItemClick(0);
        CompleteRoomMemberActivity room = MeRun.follow(CompleteRoomMemberActivity.class);
        ListView members = room.findViewById(R.id.list_view);
        assertEquals(2, members.getAdapter().getCount());
    }

    /**
     * tab4 switches to the life records. The rows are expected with the fishing record first and
     * the purchase second, and the buyer's photo opens a profile.
     */
    @Test
    public void lifeTabListsFishAndSalesNewestFirst() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        tab.findViewById(R.id.tab4).performClick();
        MeRun.settle();
        View life = page(tab, FishRecordFragment.class);
        ViewPager skills = life.findViewById(R.id.view_pager);
        // The shown page is picked as the child whose left edge equals the pager's scroll offset,
        // not by child index. Only that page's left button is clicked.
        for (int i = 0; i < skills.getChildCount(); i++) {
            if (skills.getChildAt(i).getLeft() == skills.getScrollX()) { // the page shown: fishing and playing
                skills.getChildAt(i).findViewById(R.id.layout_left).performClick();
            }
        }
        Intent fishing = AppRun.nextStarted();
        assertEquals(NoShareWebViewActivity.class.getName(), fishing.getComponent().getClassName());
        assertEquals("钓鱼", fishing.getStringExtra("key_webview_title"));
        // swiped two pages on, the right arrow goes on from the page shown
        skills.setCurrentItem(2);
        life.findViewById(R.id.image_right).performClick();
        assertEquals(3, skills.getCurrentItem());
        ListView records = life.findViewById(R.id.list_view);
        assertEquals("钓到金鳞鱼3个", row(records, 0, R.id.text_name));
        assertEquals("购买星空披风1件", row(records, 1, R.id.text_name));
        // Taps the photo in row 1, the purchase. The intent it starts carries the buyer's role,
        // with id 10002.
        records.getAdapter().getView(1, null, records).findViewById(R.id.photo_view).performClick();
        RoleModel buyer = (RoleModel) AppRun.nextStarted().getSerializableExtra("role_key");
        assertEquals("10002", buyer.id);
    }

    /**
     * The first PK against 10001 shows the result dialog. A second attempt the same day shows a
     * refusal message in place of a result.
     */
    @Test
    public void anotherPlayersPageShowsTheirRoleAndAPkOnce() {
        MeRun.signedIn("10002");
        MeRun.meTab();
        OtherInfoIndexActivity other = MeRun.profileOf("10001");
        View game = fragment(other, GameHomeFragment.class).getView();
        assertEquals("晴天之剑", text(game, R.id.mTvName));
        View equip = fragment(other, EquipInfoFragment.class).getView();
        // its own art, which carries PK (the ball game's gift icon doesn't)
        assertEquals(R.mipmap.ic_pk, shadowOf(((ImageView) equip.findViewById(R.id.image_pk)).getDrawable()).getCreatedFromResId());
        equip.findViewById(R.id.image_pk).performClick();
        AppRun.settle(2000);
        // The first PK's result dialog shows the failure image for this pair of players.
        View result = ShadowDialog.getLatestDialog().findViewById(R.id.image_center);
        assertEquals(R.mipmap.ic_ball_faile, shadowOf(((ImageView) result).getDrawable()).getCreatedFromResId());

        equip.findViewById(R.id.image_pk).performClick();
        AppRun.settle(2000);
        // The refusal text contains a line break and is matched exactly.
        assertEquals("今天已经挑战\n过TA了", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.text_error));
    }

    /**
     * Chat opens ChatActivity with role 10001. Adding the friend shows the success toast and
     * finishes the profile screen.
     */
    @Test
    public void anotherPlayersCommunityPageAddsAFriendAndOpensChat() {
        MeRun.signedIn("10001"); // has used the app: an IM account
        MeRun.signAs("10002");
        OtherInfoIndexActivity other = MeRun.profileOf("10001");
        View comm = fragment(other, MeCommunityFragment.class).getView();
        assertEquals("双鱼座", text(comm, R.id.mTvConstellation));
        comm.findViewById(R.id.btn_chat).performClick();
        Intent chat = AppRun.nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10001", ((RoleModel) chat.getSerializableExtra("role_key")).id);
        comm.findViewById(R.id.btn_add_friend).performClick();
        AppRun.settle(1000);
        assertEquals("申请成功！", MeRun.toast());
        assertTrue(other.isFinishing());
    }

    /**
     * The item at position 1 opens the picture-source dialog. Its gallery choice starts a picker,
     * and a returned picture raises the album's item count from 2 to 3.
     */
    @Test
    public void ownAlbumUploadsAPickedPhoto() throws Exception {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        tab.findViewById(R.id.btn_comm).performClick();
        MeRun.settle();
        RecyclerView album = page(tab, MeCommunityFragment.class).findViewById(R.id.recylerview);
        assertEquals(2, album.getAdapter().getItemCount());
        album.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mIvPhotoDefault).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTv_gogallery).performClick();
        Intent pick = shadowOf(tab).getNextStartedActivityForResult().intent;
        // receiveResult returns the picked image's URI to the tab activity the way an activity
        // result would arrive.
        shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MeRun.picture(tab)));
        MeRun.settle();
        assertEquals(3, album.getAdapter().getItemCount());
    }

    /**
     * MeRun.tab leaves the start-up team picker as the latest dialog. The team chosen there must
     * show later on the equipment tab, with its name, its flag and a model image.
     */
    @Test
    public void teamChosenAtTheStartShowsOnTheEquipmentTab() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.tab();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        picker.findViewById(R.id.btn_select_now).performClick();
        AppRun.settle(2000);
        // Picks the option whose view tag is E. The equipment tab later shows its team name.
        picker.findViewWithTag("E").performClick();
        picker.findViewById(R.id.btn_look_next).performClick();
        AppRun.settle(500);
        // The preview image is checked before confirming. Afterwards the equipment tab shows a
        // different model resource.
        assertEquals(R.mipmap.ic_ball_woman, shadowOf(((ImageView) picker.findViewById(R.id.image_woman)).getDrawable()).getCreatedFromResId());
        picker.findViewById(R.id.btn_image_yes).performClick();
        AppRun.settle(2000);

        tab.findViewById(R.id.radio_me).performClick();
        MeRun.settle();
        View equip = page(tab, EquipInfoFragment.class);
        View team = equip.findViewById(R.id.image_love_ball_team);
        assertEquals("巴西", ((TextView) team).getText().toString());
        assertEquals(R.mipmap.ic_ball_flag, shadowOf(team.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_ball_man, shadowOf(((ImageView) equip.findViewById(R.id.image_user_model)).getDrawable()).getCreatedFromResId());
        team.performClick();
        ImageView flag = ShadowDialog.getLatestDialog().findViewById(R.id.image_country);
        assertEquals(R.mipmap.ic_ball_flag_circle, shadowOf(flag.getDrawable()).getCreatedFromResId());
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvOk).performClick();
        // OK in the team dialog starts a web page whose key_url ends in /cup/index.shtml.
        assertTrue(AppRun.nextStarted().getStringExtra("key_url").endsWith("/cup/index.shtml"));
    }
}
