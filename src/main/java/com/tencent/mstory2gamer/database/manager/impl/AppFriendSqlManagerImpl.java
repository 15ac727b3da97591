/*
 * Keeps a local copy of a friend list in the app_friend SQLite table. The constructor builds a
 * SqliteTemplate from an AppSqliteOpenerHelper, and every read and write goes through that
 * template. Writes turn each RoleModel into ContentValues with buildContentValues, and reads turn
 * each cursor row back with createModel, so the two must agree on column names. updateFriends
 * replaces the whole table rather than merging rows.
 */
package com.tencent.mstory2gamer.database.manager.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.database.manager.AppFriendSqlManager;
import com.tencent.mstory2gamer.database.sqlite.AppSqliteOpenerHelper;
import com.tencent.mstory2gamer.database.sqlite.DefaultSqliteTemplateFactory;
import com.tencent.mstory2gamer.database.sqlite.SqliteCallback;
import com.tencent.mstory2gamer.database.sqlite.SqliteTemplate;
import com.tencent.mstory2gamer.utils.CursorCallback;
import com.tencent.mstory2gamer.utils.CursorTemplate;
import com.tencent.mstory2gamer.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class AppFriendSqlManagerImpl implements AppFriendSqlManager {

    private Context context;

    private SqliteTemplate sqliteTemplate;

    /**
     * Projection for findAll; _id is selected, but createModel never reads it, so a RoleModel read
     * back carries no row id.
     */
    private String[] columns = {
            "_id",
            "icon",
            "nickName",
            "signature",
            "time_last_online",
            "sex",
            "type_friend",
            "game_name",
            "address"
    };

    public AppFriendSqlManagerImpl(Context context) {
        this.context = context;
        AppSqliteOpenerHelper sqLiteOpenHelper = new AppSqliteOpenerHelper(context);
        DefaultSqliteTemplateFactory factory = new DefaultSqliteTemplateFactory(sqLiteOpenHelper);
        sqliteTemplate = factory.getSqliteTemplate();
    }

    /**
     * Leaves out _id, so the model never sets the row key; type_friend is boxed as an Integer, and
     * every other field is stored as given.
     */
    private ContentValues buildContentValues(RoleModel roleModel) {
        ContentValues cv = new ContentValues();
        cv.put("icon", roleModel.icon);
        cv.put("nickName", roleModel.nickName);
        cv.put("signature", roleModel.signature);
        cv.put("time_last_online", roleModel.time_last_online);
        cv.put("sex", roleModel.sex);
        cv.put("type_friend", Integer.valueOf(roleModel.type_friend));
        cv.put("game_name", roleModel.game_name);
        cv.put("address", roleModel.address);
        return cv;
    }

    /**
     * Returns the query cursor on the calling thread with rows sorted by _id ascending;
     * findRoleModels passes it straight to CursorTemplate.each.
     */
    public Cursor findAll() {
        return sqliteTemplate.execute(new SqliteCallback<Cursor>() {
            @Override
            public Cursor doInSqlite(SQLiteDatabase db) {
                return db.query("app_friend", columns, null, null, null, null, "_id ASC");
            }
        });
    }

    @Override
    public List<RoleModel> findRoleModels() {
        // The callback adds one model per cursor row, so the list keeps the _id order; an empty
        // table gives an empty list, not null.
        final List<RoleModel> friendList = new ArrayList<RoleModel>();
        CursorTemplate.each(findAll(), new CursorCallback() {
            @Override
            public Object doInCursor(Cursor cursor) {
                friendList.add(createModel(cursor));
                return null;
            }
        });

        return friendList;
    }

    @Override
    public void insertFriends(List<RoleModel> friendsData) {
        // Null or empty input does nothing, which updateFriends relies on after it has cleared the
        // table.
        if (friendsData == null || friendsData.size() == 0) {
            return;
        }
        int lenght = friendsData.size();
        // Each element becomes its own insert call, so if one insert fails partway through, the
        // rows already inserted stay in the table.
        for (int i = 0; i < lenght; i++) {
            sqliteTemplate.insert("app_friend", buildContentValues(friendsData.get(i)), null);
        }
    }

    @Override
    public void updateFriends(List<RoleModel> friends) {
        // Delete comes first, then insert. A null or empty list therefore still clears the table:
        // updateFriends(emptyList) leaves zero rows.
        dellAll();
        insertFriends(friends);
    }


    @Override
    public void dellAll() {
        // A null where clause and null arguments delete every row in app_friend.
        sqliteTemplate.delete("app_friend", null, null);
    }

    /**
     * Inverse of buildContentValues: it reads columns by name, so each name used here must be in
     * the columns projection, though their order there does not matter.
     */
    private RoleModel createModel(Cursor cursor) {
        RoleModel model = new RoleModel();
        model.icon = CursorUtils.getString(cursor, "icon");
        model.nickName = CursorUtils.getString(cursor, "nickName");
        model.signature = CursorUtils.getString(cursor, "signature");
        model.time_last_online = CursorUtils.getString(cursor, "time_last_online");
        model.sex = CursorUtils.getString(cursor, "sex");
        model.type_friend = CursorUtils.getInt(cursor, "type_friend");
        model.game_name = CursorUtils.getString(cursor, "game_name");
        model.address = CursorUtils.getString(cursor, "address");
        return model;
    }
}
