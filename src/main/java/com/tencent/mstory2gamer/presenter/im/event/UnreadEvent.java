package com.tencent.mstory2gamer.presenter.im.event;

import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;

import java.util.Observable;

/**
 * Tells its observers the total of unread IM messages (an Integer) whenever it may have changed:
 * on new messages and when a chat is read.
 */
public class UnreadEvent extends Observable {

    private static UnreadEvent instance;

    public static synchronized UnreadEvent getInstance() {
        if (instance == null) {
            instance = new UnreadEvent();
        }
        return instance;
    }

    public void onUnreadChange() {
        setChanged();
        notifyObservers(FriendshipManagerPresenter.hasUnread());
    }
}
