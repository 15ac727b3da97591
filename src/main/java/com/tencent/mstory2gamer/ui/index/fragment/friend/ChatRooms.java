/*
 * Holds a fixed set of room group ids, each with a drawable and a display name, plus a list of
 * admin user ids, all filled in by the constructor. getInstance lazily creates one shared instance
 * that callers use. joinAllRooms joins every room in list order, one at a time through the SDK
 * callbacks, and then runs its closure once. The getters return the internal collections
 * themselves. showCreateChat checks the current user's id against the admin list.
 */
package com.tencent.mstory2gamer.ui.index.fragment.friend;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupManager;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.utils.Closure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRooms {

    private static ChatRooms instance;
    /**
     * Its order decides the join order and the order of allGroupModel's output; each id also has
     * an entry in resMap and nameMap.
     */
    private List<String> allChstRooms = new ArrayList();
    private List<String> allChstAdmins = new ArrayList();
    private Map<String, Integer> resMap = new HashMap<>();
    private Map<String, String> nameMap = new HashMap<>();
    /**
     * Position of the room now being joined; it is shared across the callback chain and reset to 0
     * by joinAllRooms.
     */
    private int index = 0;
    private Closure<String> joinAllClouse;

    public ChatRooms() {
        allChstAdmins.add("100000001");
        allChstAdmins.add("100000002");
        allChstAdmins.add("100000003");
        allChstAdmins.add("100000004");
        allChstAdmins.add("100000005");
        allChstAdmins.add("100000006");
        allChstAdmins.add("100000007");
        allChstAdmins.add("100000008");
        allChstRooms.add("@TGS#3MWR2RZE2");

        allChstRooms.add("@TGS#3SVS2RZEB");

        allChstRooms.add("@TGS#3POT2RZEX");

        allChstRooms.add("@TGS#32AHESZES");
        resMap.put("@TGS#3MWR2RZE2", R.drawable.ic_chat_room1);
        resMap.put("@TGS#3SVS2RZEB", R.drawable.ic_chat_room3);
        resMap.put("@TGS#3POT2RZEX", R.drawable.ic_chat_room4);
        resMap.put("@TGS#32AHESZES", R.drawable.ic_chat_room5);

        nameMap.put("@TGS#3MWR2RZE2", "DIY服饰&房屋聊天室");
        nameMap.put("@TGS#3SVS2RZEB", "音乐演奏聊天室");
        nameMap.put("@TGS#3POT2RZEX", "游戏综合聊天室");
        nameMap.put("@TGS#32AHESZES", "萌妹求带聊天室");

    }

    public static ChatRooms getInstance() {
        if (instance == null) {
            instance = new ChatRooms();
        }
        return instance;
    }

    // Joins the rooms one after another, whether each join succeeds or fails
    private void joinGroup(String groupId) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // The next room is joined while this is not the last one. With four rooms, indexes
                // 0 to 2 move on and index 3 runs the closure, which is called without a null
                // check.
                if (index < allChstRooms.size() - 1) {
                    index++;
                    joinGroup(allChstRooms.get(index));
                } else {
                    joinAllClouse.execute(null);
                }
            }

            @Override
            public void onSuccess() {
                if (index < allChstRooms.size() - 1) {
                    index++;
                    joinGroup(allChstRooms.get(index));
                } else {
                    joinAllClouse.execute(null);
                }
            }
        });
    }

    public List<RoleModel> allGroupModel() {
        // Builds a new list on each call, one RoleModel per room with type_friend 5, the group id
        // as id and the mapped name as nickName.
        List<RoleModel> list = new ArrayList();
        for (int i = 0; i < allChstRooms.size(); i++) {
            RoleModel model = new RoleModel();
            model.type_friend = 5;
            model.id = allChstRooms.get(i);
            model.nickName = nameMap.get(model.id);
            list.add(model);
        }
        return list;
    }

    public List<String> getAllChstRooms() {
        // Returns the internal list itself, so a caller's changes alter what joinAllRooms walks.
        return allChstRooms;
    }

    public String getGroupName(String groupId) {
        return nameMap.get(groupId);
    }

    public Map<String, String> getNameMap() {
        return nameMap;
    }

    public Map<String, Integer> getResMap() {
        return resMap;
    }

    public Integer getResource(String key) {
        // Returns null for an id that is not in the map.
        return resMap.get(key);
    }

    public void joinAllRooms(Closure<String> closure) {
        // The closure is stored for when the chain reaches the last room. The chain then starts at
        // the first room.
        joinAllClouse = closure;
        index = 0;
        // Assumes the room list is not empty, since the first id is read directly.
        joinGroup(allChstRooms.get(index));
    }

    public boolean showCreateChat() {
        UserModel model = UserModel.getInstance();
        // True only when the current user's id is one of the admin ids set in the constructor.
        return allChstAdmins.contains(model.id) ? true : false;
    }
}
