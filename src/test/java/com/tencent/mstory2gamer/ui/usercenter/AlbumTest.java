/*
 * Tests the photo album and UGC works shown on a profile's community page. strip switches the me
 * tab to its community section and returns one of its lists, tap clicks a view inside a laid-out
 * list item, and comment types text on a detail screen and sends it. Each test follows an item
 * from a list to its detail screen, then likes, comments, deletes, uploads or reports there, and
 * the last one checks the album wall. Where one account views another's content, both accounts are
 * set up first.
 */
package com.tencent.mstory2gamer.ui.usercenter;

import static com.tencent.mstory2gamer.ui.usercenter.MeRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.AlbumModel;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.me.MeCommunityFragment;
import com.tencent.mstory2gamer.ui.signed.ComplaintsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /** The community page of the me tab. */
    private static RecyclerView strip(TabhostActivity tab, int id) {
        // The community button is clicked and the load settled before the list is looked up in
        // MeCommunityFragment's view.
        tab.findViewById(R.id.btn_comm).performClick();
        MeRun.settle();
        return MeRun.fragment(tab, MeCommunityFragment.class).getView().findViewById(id);
    }

    private static void tap(RecyclerView strip, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position not laid out, so the position
        // must be on screen; the tests use only 0.
        strip.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static void comment(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.mEtComment)).setText(text);
        detail.findViewById(R.id.mBtnOk).performClick();
        MeRun.settle();
    }

    @Test
    public void ownPhotoIsLikedOnceCommentedAndDeleted() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        RecyclerView album = strip(tab, R.id.recylerview);
        tap(album, 0, R.id.mIvPhoto);
        AlbumDetailActivity detail = MeRun.follow(AlbumDetailActivity.class);

        detail.findViewById(R.id.mTvLikeNumber).performClick();
        MeRun.settle();
        // The first like raises the count to 1; a second like on the same photo is refused with a
        // toast.
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.mTvLikeNumber));
        detail.findViewById(R.id.mTvLikeNumber).performClick();
        MeRun.settle();
        assertEquals("已经赞过了", MeRun.toast());

        comment(detail, "真好看");
        assertEquals("评论成功!", MeRun.toast());
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.mTvCommentNumber));
        ListView comments = detail.findViewById(R.id.mLv);
        assertEquals(1, comments.getAdapter().getCount());

        ((ViewGroup) detail.findViewById(R.id.mViewPager)).getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDel).performClick();
        MeRun.settle();
        // After a delete the detail screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void addingAPhotoFromTheAlbumUploadsIt() throws Exception {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        RecyclerView album = strip(tab, R.id.recylerview);
        tap(album, 0, R.id.mIvPhoto);
        // The intent is kept rather than followed, so the detail screen's result can later be
        // delivered to the tab under it.
        Intent open = AppRun.nextStarted();
        AlbumDetailActivity detail = AppRun.start(AlbumDetailActivity.class, open);
        detail.findViewById(R.id.mIvReport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTv_gogallery).performClick();
        // The gallery pick is answered by hand: the started-for-result intent is taken and a
        // result carrying the test picture's URI is delivered to the detail screen, which uploads
        // it.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri picked = MeRun.picture(detail);
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        MeRun.settle();

        // After the tab gets the detail screen's result, even RESULT_CANCELED, the album shows 3
        // items, the upload included.
        shadowOf(tab).receiveResult(open, Activity.RESULT_CANCELED, null);
        MeRun.settle();
        assertEquals(3, album.getAdapter().getItemCount());
        tap(album, 0, R.id.mIvPhoto); // the newest photo comes first
        Intent newest = AppRun.nextStarted();
        @SuppressWarnings("unchecked")
        List<AlbumModel> shown = (List<AlbumModel>) newest.getSerializableExtra("key_album_model");
        // The picked file's bytes must equal those fetched from the new photo's URL, so the upload
        // stored the image unchanged.
        assertArrayEquals(Files.readAllBytes(new File(picked.getPath()).toPath()),
                Okio.buffer(Okio.source(new URL(shown.get(0).mPhotoModel.url).openStream())).readByteArray());

        // the new photo's comments, asked for before swiping on, don't show under the next photo
        detail = AppRun.start(AlbumDetailActivity.class, newest);
        comment(detail, "新照片");
        ViewPager photos = detail.findViewById(R.id.mViewPager);
        // Swiping to 1, back to 0 and to 1 again before settling leaves photo 0's comment request
        // pending while photo 1 is shown.
        photos.setCurrentItem(1, false);
        photos.setCurrentItem(0, false);
        photos.setCurrentItem(1, false);
        MeRun.settle();
        assertEquals(0, ((ListView) detail.findViewById(R.id.mLv)).getAdapter().getCount());
        assertEquals("0", text(detail.getWindow().getDecorView(), R.id.mTvCommentNumber));
    }

    @Test
    public void anotherPlayersPhotoIsReported() {
        MeRun.signedIn("10002");
        OtherInfoIndexActivity profile = MeRun.profileOf("10001");
        RecyclerView album = MeRun.fragment(profile, MeCommunityFragment.class).getView().findViewById(R.id.recylerview);
        tap(album, 0, R.id.mIvPhoto);
        AlbumDetailActivity detail = MeRun.follow(AlbumDetailActivity.class);
        detail.findViewById(R.id.mIvReport).performClick();
        ComplaintsActivity report = MeRun.follow(ComplaintsActivity.class);
        // The toast count is recorded so the check below can show that sending with no reason
        // picked adds no toast.
        int toasts = ShadowToast.shownToastCount();
        report.findViewById(R.id.mBtnOk).performClick(); // no reason picked: nothing sent
        MeRun.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Picking the reason at list position 2 enables the submit.
        shadowOf((ListView) report.findViewById(R.id.mLv)).performItemClick(2);
        report.findViewById(R.id.mBtnOk).performClick();
        MeRun.settle();
        assertEquals("投诉成功", MeRun.toast());
    }

    @Test
    public void ugcWorkIsLikedAndCommented() {
        MeRun.signedIn("10001");
        TabhostActivity tab = MeRun.meTab();
        RecyclerView works = strip(tab, R.id.recylerview_ugc);
        tap(works, 0, R.id.mIvPhoto);
        UgcDetailActivity detail = MeRun.follow(UgcDetailActivity.class);
        detail.findViewById(R.id.mTvLikeNumber).performClick();
        MeRun.settle();
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.mTvLikeNumber));
        comment(detail, "设计得真好");
        assertEquals("评论成功!", MeRun.toast());
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.mTvCommentNumber));
        // The more button opens a web page; only the end of its URL is checked.
        detail.findViewById(R.id.image_find_more).performClick();
        assertTrue(AppRun.nextStarted().getStringExtra("key_url").endsWith("/event/page.shtml"));
    }

    @Test
    public void albumWallOpensAPhotoWhoseOwnerCanBeLikedAddedAndMessaged() {
        MeRun.signedIn("10001"); // an IM account for the owner
        // The test then acts as 10002, who views 10001's photo on the wall.
        MeRun.signAs("10002");
        // the hot tab's 美图 entry opens the wall with this intent
        AlbumWallActivity wall = AppRun.start(AlbumWallActivity.class, new Intent(RuntimeEnvironment.getApplication(), AlbumWallActivity.class));
        RecyclerView grid = wall.findViewById(R.id.recyclerview);
        // Exactly one photo is on the wall, the one of 10001.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.image_show).performClick();
        AlbumImageActivity image = MeRun.follow(AlbumImageActivity.class);
        assertEquals("晴天之剑", text(image.getWindow().getDecorView(), R.id.text_name));
        image.findViewById(R.id.image_zan).performClick();
        MeRun.settle();
        assertEquals("点赞成功!", MeRun.toast());
        // A second like of the same photo is refused, with a different toast.
        image.findViewById(R.id.image_zan).performClick();
        MeRun.settle();
        assertEquals("点赞失败!", MeRun.toast());
        image.findViewById(R.id.btn_add_friend).performClick();
        AppRun.settle(1000);
        assertEquals("申请成功！", MeRun.toast());
        image.findViewById(R.id.btn_chat).performClick();
        // The chat button starts the chat screen with the photo's owner.
        assertEquals(ChatActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
