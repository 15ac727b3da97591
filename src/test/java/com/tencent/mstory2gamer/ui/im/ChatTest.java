package com.tencent.mstory2gamer.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.gallery.ImageSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void setUp() {
        ImRun.fresh();
    }

    private static String last(List<String> rows) {
        return rows.get(rows.size() - 1);
    }

    private static <T> T page(ChatActivity chat, Class<T> type) {
        android.view.ViewGroup pager = (android.view.ViewGroup) chat.findViewById(R.id.face_panel);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void textReachesThePeer() {
        ImRun.signIn("10001");
        ChatActivity chat = ImRun.c2c("10002", "小鱼");
        assertEquals("小鱼", ((TextView) chat.findViewById(R.id.tilte_text)).getText().toString());
        ImRun.send(chat, "晚上一起钓鱼");
        assertTrue(last(ImRun.rows(chat)).endsWith("晚上一起钓鱼"));

        ImRun.signIn("10002");
        ChatActivity peer = ImRun.c2c("10001", "晴天");
        assertTrue(last(ImRun.rows(peer)).endsWith("晚上一起钓鱼"));
    }

    @Test
    public void faceGoesWithTheText() {
        ImRun.signIn("20101");
        ChatActivity chat = ImRun.c2c("20102", "B");
        chat.findViewById(R.id.btn_face).performClick();
        AppRun.settle(100);
        GridView faces = page(chat, GridView.class);
        faces.performItemClick(null, 2, 2);
        ImRun.send(chat, "好");

        ImRun.signIn("20102");
        ChatActivity peer = ImRun.c2c("20101", "A");
        System.out.println(ImRun.rows(peer));
        assertTrue(last(ImRun.rows(peer)).endsWith("/发呆好"));
    }

    @Test
    public void gifSticker() {
        ImRun.signIn("20111");
        ChatActivity chat = ImRun.c2c("20112", "B");
        chat.findViewById(R.id.btn_face).performClick();
        AppRun.settle(100);
        android.support.v7.widget.RecyclerView gifs = page(chat, android.support.v7.widget.RecyclerView.class);
        System.out.println("gifs " + gifs.getAdapter().getItemCount() + " children " + gifs.getChildCount());
        gifs.getChildAt(0).performClick();
        AppRun.settle(500);
        System.out.println(ImRun.rows(chat));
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
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(png));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT_SELECTION, uris));
        AppRun.settle(500);
        System.out.println(ImRun.rows(chat));
    }

    @Test
    public void voiceIsRecordedAndSent() {
        ImRun.signIn("20131");
        ChatActivity chat = ImRun.c2c("20132", "B");
        chat.findViewById(R.id.btn_voice).performClick();
        View mic = chat.findViewById(R.id.voice_panel);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppRun.settle(2500);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.settle(500);
        System.out.println(ImRun.rows(chat));
    }

    @Test
    public void fileIsSentAndSaved() throws Exception {
        ImRun.signIn("20141");
        ChatActivity chat = ImRun.c2c("20142", "B");
        chat.findViewById(R.id.btn_add).performClick();
        chat.findViewById(R.id.btn_file).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        File f = new File(chat.getCacheDir(), "攻略.txt");
        FileOutputStream out = new FileOutputStream(f);
        out.write("钓鱼攻略".getBytes("UTF-8"));
        out.close();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        AppRun.settle(500);
        System.out.println(ImRun.rows(chat));

        ImRun.signIn("20142");
        ChatActivity peer = ImRun.c2c("20141", "A");
        System.out.println(ImRun.rows(peer));
        ListView list = (ListView) peer.findViewById(R.id.list);
        System.out.println("children " + list.getChildCount());
        boolean lc = list.getChildAt(list.getChildCount() - 2).performLongClick();
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ListView items = d.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) System.out.println("item " + items.getAdapter().getItem(i));
        items.performItemClick(null, 1, 1);
        AppRun.settle(500);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
