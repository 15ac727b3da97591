/*
 * Tests the comments screen for article "900001". It covers the hot and newest sections, likes
 * that count once per user, posting rules, and paging of the newest section. comments() builds the
 * screen through an ActivityController kept in the static field shown, so leave() can run the back
 * lifecycle on that same screen. row() scrolls before reading a row, because RecyclerView only
 * binds view holders for rows it has laid out.
 */
package com.tencent.mstory2gamer.ui.article;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.index.IndexRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleCommentsTest {

    /** The comments of news 9001 as its article opens them. */
    private static ArticleCommentsActivity comments() {
        // setup() runs create, start and resume. The controller is saved so the screen can later
        // be paused, stopped and destroyed.
        shown = org.robolectric.Robolectric.buildActivity(ArticleCommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleCommentsActivity.class).putExtra("key_article_id", "900001")).setup();
        AppRun.settle(3000);
        return shown.get();
    }

    /**
     * This field is replaced by every comments() call, so leave() always ends the most recently
     * opened screen.
     */
    private static org.robolectric.android.controller.ActivityController<ArticleCommentsActivity> shown;

    /**
     * Dialogs left by the tab start-up are dismissed before the comments screen opens.
     */
    private static ArticleCommentsActivity signedIn() {
        IndexRun.tabs("10001");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        return comments();
    }

    /** Back: the screen is paused, stopped and gone. */
    private static void leave() {
        shown.pause().stop().destroy();
        AppRun.settle(500);
    }

    /**
     * Without the scroll and settle, a row outside the laid-out range has no view holder.
     * findViewHolderForAdapterPosition would then return null and itemView would throw.
     */
    private static View row(ArticleCommentsActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recylerview);
        list.scrollToPosition(position);
        AppRun.settle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The count includes the section header rows, not only the comments.
     */
    private static int rows(ArticleCommentsActivity screen) {
        return ((RecyclerView) screen.findViewById(R.id.recylerview)).getAdapter().getItemCount();
    }

    private static void post(ArticleCommentsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.mEtComment)).setText(text);
        screen.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(800);
    }

    @Test
    public void hotAndNewestCommentsShowAndTakeALike() {
        ArticleCommentsActivity screen = signedIn();
        assertEquals(4, rows(screen)); // 热门 header, the comment, 最新 header, the comment
        // Position 0 is the 热门 header, so position 1 is the first hot comment.
        View hot = row(screen, 1);
        assertEquals("小鱼", text(hot, R.id.mTvNickName));
        assertEquals("期待新副本！", text(hot, R.id.mTvContent));
        assertEquals("10分钟前", text(hot, R.id.mTvTime));
        assertEquals("3", text(hot, R.id.mTvLike));
        hot.findViewById(R.id.mTvLike).performClick();
        AppRun.settle(1000);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The like count goes from 3 to 4, and the heart icon switches to heart_red.
        assertEquals("4", text(row(screen, 1), R.id.mTvLike));
        assertEquals(R.drawable.heart_red, shadowOf(((TextView) row(screen, 1).findViewById(R.id.mTvLike))
                .getCompoundDrawables()[0]).getCreatedFromResId());
        // liked once: the screen left (back) and opened again shows the like and takes no other
        leave();
        screen = comments();
        // The toasts are reset first, so a null latest toast proves the second tap showed nothing
        // at all.
        ShadowToast.reset();
        // Position 3 is the same comment in the 最新 section. Its count stays at 4, so the like is
        // not taken again.
        row(screen, 3).findViewById(R.id.mTvLike).performClick();
        AppRun.settle(1000);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("4", text(row(screen, 3), R.id.mTvLike));
    }

    @Test
    public void newCommentsArePostedAndPaged() {
        ArticleCommentsActivity screen = signedIn();
        // An empty comment is rejected before posting.
        post(screen, "");
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // Nineteen distinct posts, "第1楼" to "第19楼", must each succeed.
        for (int i = 1; i <= 19; i++) {
            post(screen, "第" + i + "楼");
            assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        }
        // Repeating the last text is refused as a duplicate.
        post(screen, "第19楼");
        assertEquals("不能重复评论", ShadowToast.getTextOfLatestToast());

        // A new screen is opened, which reloads the comments including the 19 new posts.
        screen = comments();
        int hot = 1 + 20; // header and the 20 hot comments
        // That makes 21 + 1 + 10 = 32 rows.
        assertEquals(hot + 1 + 10, rows(screen)); // newest: header and the first page of ten
        // Row 22 is the first newest comment, and it is the latest post, "第19楼".
        assertEquals("第19楼", text(row(screen, hot + 1), R.id.mTvContent));
        // Scrolls the last row into view before the pull.
        row(screen, rows(screen) - 1);
        IndexRun.pull(screen.findViewById(R.id.spring_view), false);
        // After the pull the list has 21 + 1 + 20 = 42 rows.
        assertEquals("the next page of ten, under the one newest header", hot + 1 + 20, rows(screen));
        // The 19 posts plus the original comment make 20 newest comments, so two pages of ten end
        // with the original comment.
        assertEquals("期待新副本！", text(row(screen, rows(screen) - 1), R.id.mTvContent));
    }
}
