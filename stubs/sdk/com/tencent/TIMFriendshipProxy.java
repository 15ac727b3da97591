// Stand-in for the Tencent IM SDK's local friend list: answers at once from the in-memory IM store.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipProxy {
    private static final TIMFriendshipProxy INSTANCE = new TIMFriendshipProxy();

    public static TIMFriendshipProxy getInstance() {
        return INSTANCE;
    }

    /** Profiles of those among ids who are the logged-in id's friends; empty when none or not logged in. */
    public List<TIMUserProfile> getFriendsById(List<String> ids) {
        List<TIMUserProfile> list = new ArrayList<>();
        if (IMStore.loggedIn()) {
            for (String id : ids) {
                if (IMStore.friends(IMStore.loginUser).contains(id)) {
                    list.add(IMStore.profile(id));
                }
            }
        }
        return list;
    }
}
