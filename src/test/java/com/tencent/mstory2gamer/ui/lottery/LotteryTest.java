/*
 * Drives the lottery and points-exchange screens end to end under Robolectric; open signs the user
 * in and loads the balances before starting each screen. A draw lowers the shown voucher count by
 * one and shows a prize dialog, an immediate second click is refused with a toast, and the record
 * screen then holds one entry with the same prize name. An exchange lowers the shown score from
 * 200 to 50, a second attempt of the same item is refused and leaves 50, and the history holds one
 * row.
 */
package com.tencent.mstory2gamer.ui.lottery;

import static com.tencent.mstory2gamer.ui.usercenter.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.usercenter.MeRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /** Signed in, the user's score and vouchers loaded (the me tab does it), then the screen opened as the user centre opens it. */
    private static <T extends android.app.Activity> T open(Class<T> cls) {
        // The order matters: the account must be signed in before the me tab loads the score and
        // vouchers that the opened screen then reads.
        MeRun.signedIn("10001");
        MeRun.meTab();
        return AppRun.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static String shown(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void aDrawSpendsAVoucherAndIsRecorded() {
        LotteryIndexActivity lottery = open(LotteryIndexActivity.class);
        assertEquals(3, ((GridView) lottery.findViewById(R.id.mGv)).getAdapter().getCount());
        assertEquals("30", shown(lottery, R.id.mTvLottery));
        assertTrue(shown(lottery, R.id.mTvHtml).startsWith("每次抽奖消耗1张抽奖券"));

        lottery.findViewById(R.id.mBtnDo).performClick();
        // Settling lets the draw finish before the count is read; without it the label would still
        // show 30.
        MeRun.settle();
        assertEquals("29", shown(lottery, R.id.mTvLottery));
        View win = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String prize = text(win, R.id.mTvName);
        // The second click comes before any settling, so it falls inside the guard that the first
        // draw set.
        lottery.findViewById(R.id.mBtnDo).performClick(); // at once again
        assertEquals("您的手速太快，请稍后再试", MeRun.toast());

        lottery.findViewById(R.id.send_text).performClick();
        AwardsRecordActivity record = MeRun.follow(AwardsRecordActivity.class);
        ListView list = record.findViewById(R.id.mLv);
        // Header and footer rows are subtracted so that only real records count; position 1 read
        // below holds the record when the list carries one header row.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(prize, text(list.getAdapter().getView(1, null, list), R.id.mTvContent));
    }

    @Test
    public void anExchangeSpendsPointsUntilTheyAreShort() {
        ConvertActivity convert = open(ConvertActivity.class);
        ListView goods = convert.findViewById(R.id.mLv);
        assertEquals("200", shown(convert, R.id.mTvScore));
        // The item at adapter position 1 costs 150 points here: 200 minus its price leaves 50,
        // which is too little for a second purchase.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.mBtnAction).performClick();
        MeRun.settle();
        assertEquals("50", shown(convert, R.id.mTvScore));
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.mBtnAction).performClick();
        MeRun.settle();
        assertEquals("积分不足", MeRun.toast());
        // A refused exchange must leave the score untouched.
        assertEquals("50", shown(convert, R.id.mTvScore));

        convert.findViewById(R.id.send_text).performClick();
        AwardsRecordActivity record = MeRun.follow(AwardsRecordActivity.class);
        ListView list = record.findViewById(R.id.mLv);
        assertEquals("兑换历史", shown(record, R.id.tilte_text));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
