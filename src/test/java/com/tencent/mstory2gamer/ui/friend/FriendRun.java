package com.tencent.mstory2gamer.ui.friend;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMConversationType;
import com.tencent.TIMDelFriendType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.junit.Assert;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the friend tests share: the 互动 tab of a signed-in user, its pages, and IM friendships set up through the app's calls. */
final class FriendRun {

    private FriendRun() {
    }

    /** Signs in as qq and opens the tab screen on its 互动 tab, on the page given. */
    static TabhostActivity friendTab(String qq, int page) {
        AppRun.signIn(qq);
        drain();
        TabhostActivity tab = AppRun.start(TabhostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabhostActivity.class));
        tab.findViewById(R.id.radio_friend).performClick();
        AppRun.settle(3000);
        if (page > 0) {
            ((TabLayout) hub(tab).findViewById(R.id.mTabLayout)).getTabAt(page).select();
            AppRun.settle(3000);
        }
        return tab;
    }

    /** The 互动 tab's view. */
    static View hub(TabhostActivity tab) {
        return tab.getSupportFragmentManager().findFragmentByTag("fragment_friend").getView();
    }

    /** The view of the 互动 page of the class given. */
    static View page(TabhostActivity tab, Class<? extends Fragment> cls) {
        for (Fragment f : tab.getSupportFragmentManager().findFragmentByTag("fragment_friend").getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The visible texts under v, joined by " | ". */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of every row the list's adapter holds (header and footer too), each row's after " || ". */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(" ||").append(texts(rowView(list, i)));
        }
        return out.toString();
    }

    private static View rowView(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        v.measure(0, 0);
        return v;
    }

    /** The position in list (the header counted) of the row that shows text, waiting while a slow machine loads it. */
    static int row(ListView list, String text) {
        for (int tries = 0; tries < 20; tries++, AppRun.settle(500)) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (texts(rowView(list, i)).contains(text)) {
                    return i;
                }
            }
        }
        throw new AssertionError("no row " + text + " in" + rows(list));
    }

    /** A view of the row of list that shows text, as the list would show it. */
    static View rowView(ListView list, String text) {
        return rowView(list, row(list, text));
    }

    /** Taps the row of list that shows text. */
    static void tap(ListView list, String text) {
        int p = row(list, text);
        list.performItemClick(rowView(list, p), p, 0);
        AppRun.settle(2000);
    }

    /** Long-presses the row of list that shows text. */
    static void press(ListView list, String text) {
        int p = row(list, text);
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, p), p, 0);
        AppRun.settle(500);
    }

    /** The last activity the app started, the others dropped. */
    static Intent drain() {
        Intent last = null;
        for (Intent i = AppRun.nextStarted(); i != null; i = AppRun.nextStarted()) {
            last = i;
        }
        return last;
    }

    /** The app has just opened a one-to-one chat with id. */
    static void assertChatWith(String id) {
        Intent chat = drain();
        Assert.assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        Assert.assertEquals(TIMConversationType.C2C, chat.getSerializableExtra("type"));
        Assert.assertEquals(id, ((RoleModel) chat.getSerializableExtra("role_key")).id);
    }

    /** me's IM friends become exactly those given: each asks through the app's request call, me accepts. Leaves me signed in. */
    static void imFriends(String me, String... friends) {
        AppRun.signIn(me);
        TIMFriendshipManager.getInstance().getFriendList(new Answer<List<TIMUserProfile>>() {
            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                List<TIMAddFriendRequest> all = new ArrayList<>();
                for (TIMUserProfile p : profiles) {
                    TIMAddFriendRequest r = new TIMAddFriendRequest();
                    r.setIdentifier(p.getIdentifier());
                    all.add(r);
                }
                TIMFriendshipManager.getInstance().delFriend(TIMDelFriendType.TIM_FRIEND_DEL_BOTH, all, new Answer<List<TIMFriendResult>>());
            }
        });
        AppRun.settle(500);
        for (String f : friends) {
            ask(f, me);
        }
        AppRun.signIn(me);
        for (String f : friends) {
            FriendshipManagerPresenter.acceptFriendRequest(f, new Answer<TIMFriendResult>());
        }
        AppRun.settle(500);
    }

    /** from asks to, through the app's request call, and stays signed in. */
    static void ask(String from, String to) {
        AppRun.signIn(from);
        FriendshipManagerPresenter.addFriend(to, "", "AddSource_Type_Android", "加我为好友吧!", new Answer<List<TIMFriendResult>>());
        AppRun.settle(500);
    }

    /** Closes the chat room on the server, as its owner's settings do. */
    static void closeRoom(String groupId) {
        QQGameInfoHelper.closeGroup(groupId, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object source, ResponseEvent event, CommonResult result) {
            }
        });
        AppRun.settle(1000);
    }

    /** An IM answer that fails the set-up on error. */
    static class Answer<T> implements TIMValueCallBack<T> {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(code + " " + desc);
        }

        @Override
        public void onSuccess(T t) {
        }
    }
}
