/*
 * Caches chat groups in the chat_groups SQLite table and reads them back as RoleModel entries. As
 * in the friend manager, a SqliteTemplate built in the constructor does all the database work.
 * asyUpdateAllGroup and asyFindAllGroup each run their work in an AsyncTask background step, and
 * the find method then hands the list to a Closure in onPostExecute. Replacing the groups means
 * deleting all rows before inserting, and nothing here orders an update against a find running at
 * the same time.
 */
package com.tencent.mstory2gamer.database.manager.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.mstory2gamer.api.model.ChatRoomGroup;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.database.manager.ChatGroupSqlManager;
import com.tencent.mstory2gamer.database.sqlite.AppSqliteOpenerHelper;
import com.tencent.mstory2gamer.database.sqlite.DefaultSqliteTemplateFactory;
import com.tencent.mstory2gamer.database.sqlite.SqliteCallback;
import com.tencent.mstory2gamer.database.sqlite.SqliteTemplate;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.CursorCallback;
import com.tencent.mstory2gamer.utils.CursorTemplate;
import com.tencent.mstory2gamer.utils.CursorUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupSqlManagerImpl implements ChatGroupSqlManager {

    private Context context;

    private SqliteTemplate sqliteTemplate;

    public ChatGroupSqlManagerImpl(Context context) {
        this.context = context;
        AppSqliteOpenerHelper sqLiteOpenHelper = new AppSqliteOpenerHelper(context);
        DefaultSqliteTemplateFactory factory = new DefaultSqliteTemplateFactory(sqLiteOpenHelper);
        sqliteTemplate = factory.getSqliteTemplate();
    }

    /**
     * face_url and group_name are written only when the group has detail info; otherwise those
     * keys are missing from the insert and the row gets the column defaults. group_type stores the
     * RoomType's numeric value as a Long, which createModel maps back through
     * RoomType.getRoomType.
     */
    private ContentValues buildContentValues(ChatRoomGroup roleModel) {
        ContentValues cv = new ContentValues();
        TIMGroupDetailInfo groupDetailInfo = roleModel.getGroupDetailInfo();
        if (groupDetailInfo != null) {
            cv.put("face_url", groupDetailInfo.getFaceUrl());
            cv.put("group_name", groupDetailInfo.getGroupName());
        }
        cv.put("group_id", roleModel.getGroupId());
        cv.put("state", roleModel.getState());
        cv.put("group_type", Long.valueOf(roleModel.getRoomType().getValue()));
        return cv;
    }

    @Override
    public void asyFindAllGroup(final Closure<List<RoleModel>> listClosure) {

        new AsyncTask<Void, Void, Void>() {

            // Field of the anonymous task, filled in doInBackground; AsyncTask runs onPostExecute
            // only after doInBackground returns, so the closure receives the complete list.
            List<RoleModel> models = new ArrayList<RoleModel>();

            @Override
            protected Void doInBackground(Void... voids) {
                CursorTemplate.each(findAll(), new CursorCallback() {
                    @Override
                    public Object doInCursor(Cursor cursor) {
                        models.add(createModel(cursor));
                        return null;
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                // With a null closure the query still runs, but its result is dropped; when a
                // closure is given, it is called on the main thread, as AsyncTask does for
                // onPostExecute.
                if (listClosure != null)
                    listClosure.execute(models);
            }
        }.execute();
    }

    @Override
    public void asyUpdateAllGroup(final List<ChatRoomGroup> chatRoomGroups) {
        // There is no completion callback, so callers cannot tell when the new rows are in place;
        // a find started meanwhile may see an empty or partial table.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Clearing first makes this a full replacement, so a null or empty list leaves
                // chat_groups empty.
                dellAllGroup();
                insertGroup(chatRoomGroups);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        }.execute();

    }

    @Override
    public void dellAllGroup() {
        // With no where clause, every stored group is removed.
        sqliteTemplate.delete("chat_groups", null, null);
    }


    /**
     * Projection for findAll; _id is selected, but createModel never reads it.
     */
    private String[] columns = {
            "_id",
            "group_id",
            "group_name",
            "group_type",
            "face_url",
            "state"
    };

    /**
     * Runs synchronously on the calling thread; asyFindAllGroup calls it only from its background
     * step.
     */
    public Cursor findAll() {
        return sqliteTemplate.execute(new SqliteCallback<Cursor>() {
            @Override
            public Cursor doInSqlite(SQLiteDatabase db) {
                return db.query("chat_groups", columns, null, null, null, null, "_id ASC");
            }
        });
    }


    @Override
    public void insertGroup(List<ChatRoomGroup> chatRoomGroups) {
        // Null or empty input does nothing, leaving whatever dellAllGroup left behind.
        if (chatRoomGroups == null || chatRoomGroups.size() == 0) {
            return;
        }
        int lenght = chatRoomGroups.size();
        // Each group becomes a separate insert call built by buildContentValues.
        for (int i = 0; i < lenght; i++) {
            sqliteTemplate.insert("chat_groups", buildContentValues(chatRoomGroups.get(i)), null);
        }
    }


    /**
     * Maps group columns onto friend-shaped fields: face_url becomes icon, group_name becomes
     * nickName and group_id becomes id, and the stored group_type number is turned back into a
     * RoomType.
     */
    private RoleModel createModel(Cursor cursor) {
        RoleModel model = new RoleModel();
        model.type_friend = 5;//群
        model.icon = CursorUtils.getString(cursor, "face_url");
        model.nickName = CursorUtils.getString(cursor, "group_name");
        model.id = CursorUtils.getString(cursor, "group_id");
        model.groupState = CursorUtils.getString(cursor, "state");
        model.groupType = RoomType.getRoomType(CursorUtils.getLong(cursor, "group_type"));
        return model;
    }
}
