/*
 * Robolectric tests of ChatActivity and the screens around it, each played by two or more accounts
 * in turn. One user signs in through ImRun.signIn, opens a one-to-one chat with ImRun.c2c and
 * sends a message. The peer then signs in and opens the reverse chat to check what arrived. The
 * private helpers open a face-panel page of a given view type, write small files to the cache
 * directory, answer the screen the "+" panel launches with a file, and test whether a bubble shows
 * a drawn image. Checks read message rows as strings from ImRun.rows, bubbles through
 * ImRun.bubble, and started intents, toasts and notifications through Robolectric shadows.
 */
package com.tencent.mstory2gamer.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.mstory2gamer.LaunchActivity;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.gallery.ImageSelectActivity;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.signed.ComplaintsActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        // Runs ImRun.fresh before every test.
        ImRun.fresh();
    }

    private static String last(ChatActivity chat) {
        // The last row as ImRun.rows gives it. get fails on an empty list, so call it only after
        // something has arrived.
        List<String> rows = ImRun.rows(chat);
        return rows.get(rows.size() - 1);
    }

    private static <T> T page(ChatActivity chat, Class<T> type) {
        // Clicks the face button, then returns the first child of the face panel that has the
        // given type. Tests use GridView for the faces and RecyclerView for the GIF stickers.
        chat.findViewById(R.id.btn_face).performClick();
        AppRun.settle(100);
        ViewGroup pager = (ViewGroup) chat.findViewById(R.id.face_panel);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private static File file(Activity a, String name, String text) throws IOException {
        // Writes the text as UTF-8 to a file of that name in the activity's cache directory,
        // replacing earlier content, and returns the file.
        File f = new File(a.getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        return f;
    }

    /** Sends the file through the "+" panel's button (file, video), answered by the system's screen it opens; that screen's intent. */
    private static Intent sendFile(ChatActivity chat, int button, File f) {
        // btn_add opens the panel that holds the button. The button's launch is read from the
        // shadow and answered with RESULT_OK and the file's Uri as data, as the system screen
        // would answer.
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(button).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AppRun.settle(500);
        return opened;
    }

    private static boolean showsImage(ViewGroup bubble) {
        // Only direct children of the bubble are checked. An ImageView counts only when it has a
        // drawable set.
        for (int i = 0; i < bubble.getChildCount(); i++) {
            if (bubble.getChildAt(i) instanceof ImageView && ((ImageView) bubble.getChildAt(i)).getDrawable() != null) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void textReachesThePeer() {
        // Each test uses its own pair of ids.
        ImRun.signIn("10001");
        ChatActivity chat = ImRun.c2c("10002", "小鱼");
        assertEquals("小鱼", ((TextView) chat.findViewById(R.id.tilte_text)).getText().toString());
        ImRun.send(chat, "晚上一起钓鱼");
        assertTrue(last(chat).endsWith("晚上一起钓鱼"));
        // Sending also clears the input field.
        assertEquals("", ((TextView) chat.findViewById(R.id.input)).getText().toString());

        // The reverse chat shows what was delivered. The second argument to c2c is the name shown
        // in the title.
        ImRun.signIn("10002");
        ChatActivity peer = ImRun.c2c("10001", "晴天");
        assertTrue(last(peer).endsWith("晚上一起钓鱼"));
        assertEquals(View.VISIBLE, ImRun.bubble(peer, ImRun.rows(peer).size() - 1).getVisibility());
    }

    @Test
    public void faceGoesWithTheText() {
        ImRun.signIn("20101");
        ChatActivity chat = ImRun.c2c("20102", "B");
        GridView faces = page(chat, GridView.class);
        // Position 2 picks the third face. Its text code goes into the input ahead of the typed
        // word, so the peer receives the code followed by the word, and the bubble renders that
        // code as exactly one ImageSpan.
        faces.performItemClick(null, 2, 2);
        ImRun.send(chat, "好");

        ImRun.signIn("20102");
        ChatActivity peer = ImRun.c2c("20101", "A");
        assertTrue(last(peer).endsWith("/发呆好"));
        TextView text = (TextView) ImRun.bubble(peer, 0).getChildAt(0);
        Spanned shown = (Spanned) text.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void gifSticker() {
        ImRun.signIn("20111");
        ChatActivity chat = ImRun.c2c("20112", "B");
        RecyclerView gifs = page(chat, RecyclerView.class);
        // Clicking the first sticker sends it at once, without the send button. The peer gets
        // exactly one row, whose bubble starts with an ImageView.
        gifs.getChildAt(0).performClick();
        AppRun.settle(500);

        ImRun.signIn("20112");
        ChatActivity peer = ImRun.c2c("20111", "A");
        assertEquals(1, ImRun.rows(peer).size());
        assertTrue(ImRun.bubble(peer, 0).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void pickedImageIsSent() throws Exception {
        ImRun.signIn("20121");
        ChatActivity chat = ImRun.c2c("20122", "B");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_image).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        File png = new File(chat.getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(png);
        // A real 40x30 PNG is written so the image message has decodable content. The picker's
        // answer lists its Uri under EXTRA_RESULT_SELECTION.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(png));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, uris));
        AppRun.settle(500);

        ImRun.signIn("20122");
        ChatActivity peer = ImRun.c2c("20121", "A");
        ViewGroup bubble = ImRun.bubble(peer, 0);
        assertTrue(showsImage(bubble));
        // Clicking the received image bubble opens ImageViewActivity.
        bubble.performClick();
        assertEquals(ImageViewActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void voiceIsRecordedAndSent() {
        ImRun.signIn("20131");
        ChatActivity chat = ImRun.c2c("20132", "B");
        chat.findViewById(R.id.btn_voice).performClick();
        View mic = chat.findViewById(R.id.voice_panel);
        // Down and up with no wait in between is too short: a toast, and nothing sent.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("说话时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ImRun.rows(chat).size());

        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holding for 2500 ms before release records a clip that the peer sees as 2’’.
        AppRun.settle(2500);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.settle(500);
        ImRun.signIn("20132");
        ChatActivity peer = ImRun.c2c("20131", "A");
        assertTrue(last(peer).endsWith("2’’"));
    }

    @Test
    public void fileIsSentAndSaved() throws Exception {
        ImRun.signIn("20141");
        ChatActivity chat = ImRun.c2c("20142", "B");
        sendFile(chat, R.id.btn_file, file(chat, "攻略.txt", "钓鱼攻略"));

        ImRun.signIn("20142");
        ChatActivity peer = ImRun.c2c("20141", "A");
        assertTrue(last(peer).endsWith("攻略.txt"));
        // ImRun.menu picks the titled item from a row's menu. The first save gives the success
        // toast; the second finds the file already there.
        ImRun.menu(peer, 0, "保存");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        ImRun.menu(peer, 0, "保存");
        assertEquals("文件已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordedVideoIsSent() throws Exception {
        ImRun.signIn("20161");
        ChatActivity chat = ImRun.c2c("20162", "B");
        File video = file(chat, "钓鱼.mp4", "录像");
        // The video button launches the system capture action. Clicking the received bubble starts
        // an activity whose data is the same file Uri.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, sendFile(chat, R.id.btn_video, video).getAction());

        ImRun.signIn("20162");
        ChatActivity peer = ImRun.c2c("20161", "A");
        ImRun.bubble(peer, 0).performClick();
        assertEquals(Uri.fromFile(video), AppRun.nextStarted().getData());
    }

    @Test
    public void copyDeleteAndForward() throws Exception {
        ImRun.signIn("20151");
        ChatActivity chat = ImRun.c2c("20152", "B");
        ImRun.send(chat, "第一条");
        ImRun.send(chat, "第二条");
        // Menu positions are message rows: 1 is the second message, 0 the first.
        ImRun.menu(chat, 1, "复制");
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals("第二条", ActivityUtils.getClipData());
        // The delete holds after reopening: a chat built again by c2c still shows one row.
        ImRun.menu(chat, 0, "删除");
        assertEquals(1, ImRun.rows(chat).size());
        assertEquals(1, ImRun.rows(ImRun.c2c("20152", "B")).size());

        // After the delete, the file message becomes row 1. Forwarding it starts
        // ChooseFriendsActivity, whose answer names 20153 as an APP_FRIEND, and 20153 then finds
        // the file in the chat with 20151.
        sendFile(chat, R.id.btn_file, file(chat, "地图.txt", "藏宝图"));
        ImRun.menu(chat, 1, "转发给好友");
        Intent choose = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChooseFriendsActivity.class.getName(), choose.getComponent().getClassName());
        RoleModel to = new RoleModel();
        to.id = "20153";
        to.type_friend = RoleModel.APP_FRIEND;
        ArrayList<RoleModel> picked = new ArrayList<>();
        picked.add(to);
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("identify", picked));
        AppRun.settle(500);
        assertEquals("转发成功!", ShadowToast.getTextOfLatestToast());
        ImRun.signIn("20153");
        assertTrue(last(ImRun.c2c("20151", "A")).endsWith("地图.txt"));
    }

    @Test
    public void historyDraftAndUnread() {
        ImRun.signIn("20172");
        ImRun.signIn("20171");
        ChatActivity chat = ImRun.c2c("20172", "B");
        for (int i = 1; i <= 25; i++) {
            ImRun.send(chat, "消息" + i);
        }
        ImRun.signIn("20172");
        TabhostActivity tabs = AppRun.start(TabhostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabhostActivity.class));
        TextView dot = (TextView) tabs.findViewById(R.id.tab_point);
        // All 25 messages count toward the tab's unread dot.
        assertEquals("25", dot.getText().toString());

        // Built through an ActivityController so the test can pause it later. The intent is taken
        // from a chat opened by c2c.
        ActivityController<ChatActivity> open = Robolectric.buildActivity(ChatActivity.class, ImRun.c2c("20171", "A").getIntent()).setup();
        AppRun.settle(1000);
        ChatActivity peer = open.get();
        // The first load holds the latest 20 messages, 6 to 25. Pulling down loads the other 5, so
        // row 0 becomes message 1 and the count becomes 25.
        assertEquals(20, ImRun.rows(peer).size());
        assertTrue(ImRun.rows(peer).get(0).endsWith("消息6"));
        ImRun.pullDown((ListView) peer.findViewById(R.id.list));
        assertEquals(25, ImRun.rows(peer).size());
        assertTrue(ImRun.rows(peer).get(0).endsWith("消息1"));

        ((TextView) peer.findViewById(R.id.input)).setText("草稿");
        // Pausing with text in the input keeps it as a draft and clears the unread dot, and a
        // reopened chat shows the draft.
        open.pause();
        assertEquals(View.GONE, dot.getVisibility());
        ChatActivity again = ImRun.c2c("20171", "A");
        assertEquals("草稿", ((TextView) again.findViewById(R.id.input)).getText().toString());
    }

    @Test
    public void report() {
        ImRun.signIn("20181");
        ChatActivity chat = ImRun.c2c("20182", "B");
        chat.findViewById(R.id.mIvReport).performClick();
        Intent intent = AppRun.nextStarted();
        assertEquals(ComplaintsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20182", intent.getStringExtra("key_id"));
    }

    @Test
    public void typingShowsOnThePeersTitleForAWhile() {
        ImRun.signIn("20192");
        // 20192 opens the chat first and watches its title. Then 20191 types one character in the
        // reverse chat.
        TextView title = (TextView) ImRun.c2c("20191", "A").findViewById(R.id.tilte_text);
        final List<String> shown = new ArrayList<>();
        title.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        ImRun.signIn("20191");
        ((TextView) ImRun.c2c("20192", "B").findViewById(R.id.input)).append("在");
        ImRun.signIn("20192");
        AppRun.settle(3000);
        // Within three seconds, the title changes to the typing notice and then back to the peer's
        // name, so exactly these two texts are recorded.
        assertEquals("[对方正在输入…, A]", shown.toString());
    }

    @Test
    public void newMessageIsNotified() {
        ImRun.signIn("20202");
        ImRun.signIn("20201");
        ImRun.send(ImRun.c2c("20202", "B"), "在吗");
        // The phone is locked when the message arrives.
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        // A message received while the device is non-interactive posts a notification. Its title
        // is the sender id and its text is the message. Its content intent opens LaunchActivity
        // with chat_key true.
        ImRun.signIn("20202");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("20201", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("chat_key", false));
    }

    @Test
    public void chatWithoutItsImSessionAsksForANewSignIn() {
        ImRun.signIn("20211");
        ChatActivity chat = ImRun.c2c("20212", "B");
        // Once IM is logged out under an open chat, the next send finishes the chat and broadcasts
        // broad_cast_logout. The peer receives nothing.
        TIMManager.getInstance().logout();
        ImRun.send(chat, "还在吗");
        assertTrue(chat.isFinishing());
        assertEquals("broad_cast_logout", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        ImRun.signIn("20212");
        assertEquals(0, ImRun.rows(ImRun.c2c("20211", "A")).size());
    }

    @Test
    public void recentConversationsOpenTheirChat() {
        ImRun.signIn("20222");
        ImRun.signIn("20221");
        ImRun.send(ImRun.c2c("20222", "B"), "周末见");
        ImRun.signIn("20222");
        IMDemoActivity recent = AppRun.start(IMDemoActivity.class, new Intent(RuntimeEnvironment.getApplication(), IMDemoActivity.class));
        ListView list = (ListView) recent.findViewById(R.id.mRefreshListView);
        // The adapter holds two rows besides the conversations, so one conversation gives a count
        // of 3. Position 1 is that conversation's row.
        assertEquals(1, list.getAdapter().getCount() - 2);
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(ImRun.texts(row).contains("周末见"));
        list.performItemClick(row, 1, 1);
        Intent open = AppRun.nextStarted();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("20221", ((RoleModel) open.getSerializableExtra("role_key")).id);
        assertEquals(TIMConversationType.C2C, open.getSerializableExtra("type"));
    }

    @Test
    public void unreadBadgeWaitsForTheNewMessageToShow() {
        ImRun.signIn("20232");
        ImRun.signIn("20231");
        ChatActivity chat = ImRun.c2c("20232", "B");
        for (int i = 1; i <= 15; i++) {
            ImRun.send(chat, "消息" + i);
        }
        ImRun.signIn("20232");
        ChatActivity peer = ImRun.c2c("20231", "A");
        ListView list = (ListView) peer.findViewById(R.id.list);
        TextView badge = (TextView) peer.findViewById(R.id.text_unread);
        // Scrolling the peer's list to the top keeps the next message out of view, so the badge
        // shows 1.
        list.setSelection(0);
        AppRun.settle(200);
        ImRun.signIn("20231");
        ImRun.send(chat, "新消息");
        ImRun.signIn("20232");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // list positions: the header, then the messages; the last row down to the one before the new one
        list.setSelection(15 - (list.getLastVisiblePosition() - list.getFirstVisiblePosition()));
        AppRun.settle(500);
        assertEquals(15, list.getLastVisiblePosition());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One row further down brings position 16, the new message, on screen, and the badge
        // hides.
        list.setSelection(list.getFirstVisiblePosition() + 1);
        AppRun.settle(500);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
