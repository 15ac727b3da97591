/*
 * Exercises the friend and chat-group SQL managers against a real SQLite database under
 * Robolectric. friend() builds RoleModel fixtures, and groups() turns the asynchronous group
 * lookup into a plain return value. The first test writes both kinds of rows, reads them back,
 * drops every table and reads again. The second test checks that an update replaces a friend's
 * trophy list instead of adding to it.
 */
package com.tencent.mstory2gamer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.ChatRoomGroup;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.api.model.TrophyModel;
import com.tencent.mstory2gamer.database.manager.impl.ChatGroupSqlManagerImpl;
import com.tencent.mstory2gamer.database.manager.impl.GameFriendSqlManagerImpl;
import com.tencent.mstory2gamer.database.sqlite.AppSqliteOpenerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The friend and chat-group managers write and read rows through AppSqliteOpenerHelper; logout's
 * dropAllTables empties them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SqlManagersTest {

    /**
     * The managers and the helper in each test are all built on this one application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a friend that is not the user and can chat. The binding id is "r" plus the qq, so
     * "10001" gives "r10001". Each trophy name is used as both its ID and its name. Passing no
     * names gives an empty trophy list, not a null one.
     */
    private static RoleModel friend(String qq, String role, String... trophies) {
        RoleModel model = new RoleModel();
        model.qq = qq;
        model.isMe = false;
        model.gameCanChat = true;
        model.mBindingData = new BindingData();
        model.mBindingData.id = "r" + qq;
        model.mBindingData.role = role;
        model.mBindingData.trophyModels = new ArrayList<>();
        for (String name : trophies) {
            TrophyModel trophy = new TrophyModel();
            trophy.setTrophyID(name);
            trophy.setTrophyName(name);
            model.mBindingData.trophyModels.add(trophy);
        }
        return model;
    }

    /**
     * The callback may be delivered later through the main looper. The loop runs up to 500 rounds
     * of 10 ms each, about 5 s in all, and idles the main looper every round so a posted callback
     * can run. It stops as soon as one result arrives. Exactly one delivery is asserted, so a
     * missing callback or a duplicate one fails the test.
     */
    private List<RoleModel> groups(ChatGroupSqlManagerImpl manager) throws InterruptedException {
        final List<List<RoleModel>> found = new ArrayList<>();
        manager.asyFindAllGroup(found::add);
        for (int i = 0; i < 500 && found.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void friendsAndGroupsAreStoredAndDroppedAtLogout() throws Exception {
        GameFriendSqlManagerImpl friends = new GameFriendSqlManagerImpl(context);
        friends.insertFriends(new ArrayList<>(Arrays.asList(
                friend("10001", "小红", "钓鱼达人", "厨神"), friend("10002", "小明"))));

        // The rows come back in insertion order for this data. 10001 keeps both its trophies, and
        // 10002 has none.
        List<RoleModel> stored = friends.findRoleModels();
        assertEquals(2, stored.size());
        assertEquals("10001", stored.get(0).qq);
        assertEquals("小红", stored.get(0).mBindingData.role);
        assertEquals(2, stored.get(0).mBindingData.trophyModels.size());
        assertEquals("小明", friends.findModleByqq("10002").mBindingData.role);

        ChatGroupSqlManagerImpl chatGroups = new ChatGroupSqlManagerImpl(context);
        chatGroups.insertGroup(Arrays.asList(
                new ChatRoomGroup("@TGS#guild", RoomType.GUILD_ROOM, ChatRoomGroup.NORMAL),
                new ChatRoomGroup("@TGS#hall", RoomType.OFFICAL_ROOM, "CLOSED")));
        // The guild room is read back first and the hall second. The hall's state is the literal
        // "CLOSED", which shows that a free-form state string survives the round trip.
        List<RoleModel> rooms = groups(chatGroups);
        assertEquals(2, rooms.size());
        assertEquals("@TGS#guild", rooms.get(0).id);
        assertEquals(RoomType.GUILD_ROOM, rooms.get(0).groupType);
        assertEquals("CLOSED", rooms.get(1).groupState);

        // A separate helper instance drops the tables. The managers created earlier are then
        // queried again, so their empty results show they see the dropped tables.
        new AppSqliteOpenerHelper(context).dropAllTables();

        assertTrue(friends.findRoleModels().isEmpty());
        // groups() still requires exactly one callback; here it must carry an empty list.
        assertTrue(groups(chatGroups).isEmpty());
    }

    @Test
    public void updatedFriendKeepsOnlyItsNewTrophies() {
        GameFriendSqlManagerImpl friends = new GameFriendSqlManagerImpl(context);
        friends.insertFriends(new ArrayList<>(Arrays.asList(friend("10001", "小红", "钓鱼达人", "厨神"))));

        // The same qq is written again with only one of its two trophies.
        friends.updateFriend(friend("10001", "小红", "钓鱼达人"));

        // The friend must still be found by qq, and there must be just one row holding one trophy.
        // So the update neither duplicates the friend nor keeps the dropped trophy "厨神".
        RoleModel stored = friends.findModleByqq("10001");
        assertNotNull(stored);
        List<RoleModel> all = friends.findRoleModels();
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).mBindingData.trophyModels.size());
    }
}
