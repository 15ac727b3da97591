/*
 * Constants describing the app's SQLite database: its file name and version, and for each of five
 * tables a DROP TABLE IF EXISTS and a CREATE TABLE IF NOT EXISTS statement that
 * AppSqliteOpenerHelper runs. The IF clauses let the helper drop and create without conditions,
 * with no error when a table is missing or already there. Column names are repeated here as
 * literals, so they must stay identical to the constants in the schma classes that name the same
 * tables.
 */
package com.tencent.mstory2gamer.database.sqlite;

public interface DataSchema {
    public interface Environment {
        public final String DATABASE_NAME = "mxd2.db";
        /**
         * AppSqliteOpenerHelper drops and recreates every table whenever this value goes up, so
         * raising it for any schema change erases all stored data. Lowering it makes
         * SQLiteOpenHelper call onDowngrade, which the helper does not override and which by
         * default refuses to open the database.
         */
        public final int DATABASE_VERSION = 201708171;
    }



    public interface  IAPPFriendEvent {
        public interface Sql  {
            public static final String DROP_TABLE_EVENT = "DROP TABLE IF EXISTS app_friend";

            /**
             * _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert that omits _id gets
             * the next row number. It is the column BaseColumns._ID names in the schma classes.
             */
            public static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS app_friend(_id INTEGER PRIMARY KEY,"
                    + "icon" + " TEXT,"
                    + "nickName" + " TEXT,"
                    + "signature" + " TEXT,"
                    + "time_last_online" + " TEXT,"
                    + "sex" + " TEXT,"
                    + "type_friend" + " INTEGER,"
                    + "game_name" + " TEXT,"
                    + "address" + " TEXT)";
        }
    }

    public interface IGAMEFriendEvent{
        public interface Sql{
            public static final String DROP_TABLE_EVENT = "DROP TABLE IF EXISTS game_friend";

            /**
             * Level, points and other numeric-looking values are TEXT, so they compare as strings:
             * ordering by role_level puts "10" before "9". Only is_me and can_chat hold integers.
             */
            public static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS game_friend(_id INTEGER PRIMARY KEY,"
                    + "icon" + " TEXT,"
                    + "is_me" + " INTEGER,"
                    + "can_chat" + " INTEGER,"
                    + "qq" + " TEXT,"
                    + "role_id" + " TEXT,"
                    + "area" + " TEXT,"
                    + "area_id" + " TEXT,"
                    + "role_name" + " TEXT,"
                    + "labour" + " TEXT,"
                    + "iRoleIsOnline" + " TEXT,"
                    + "role_job" + " TEXT,"
                    + "role_level" + " TEXT,"
                    + "role_title" + " TEXT,"
                    + "role_achive_point" + " TEXT,"
                    + "role_equip_point" + " TEXT,"
                    + "role_badge" + " TEXT,"
                    + "role_fish_mastery" + " TEXT,"
                    + "role_music_mastery" + " TEXT,"
                    + "community_name1" + " TEXT,"
                    + "community_name2" + " TEXT,"
                    + "community_name3" + " TEXT,"
                    + "combat_trophy" + " TEXT,"
                    + "adventure_trophy" + " TEXT,"
                    + "life_trophy" + " TEXT,"
                    + "play_time" + " TEXT,"
                    + "experence" + " TEXT)";
        }
    }
    public interface ITroghyEvent{
        public  interface Sql{
            /**
             * The table name tropgy is repeated in TrophyItems.TABLE_NAME; both must change
             * together.
             */
            public static final String DROP_TABLE_EVENT = "DROP TABLE IF EXISTS tropgy";

            public static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS tropgy(_id INTEGER PRIMARY KEY,"
                    + "icon" + " TEXT,"
                    + "qq" + " TEXT,"
                    + "role_id" + " TEXT,"
                    + "trophy_id" + " TEXT,"
                    + "trophy_name" + " TEXT,"
                    + "date_time" + " TEXT)";
        }
    }

     public interface ITIMSNSEvent{
        public  interface Sql{
            public static final String DROP_TABLE_EVENT = "DROP TABLE IF EXISTS timsnschange";

            public static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS timsnschange(_id INTEGER PRIMARY KEY,"
                    + "identifier" + " TEXT,"
                    + "nickName" + " TEXT,"
                    + "wording" + " TEXT,"
                    + "source" + " TEXT,"
                    + "remark" + " TEXT)";
        }
    }

    public interface ICHATGroupEvent{
        public  interface Sql{
            public static final String DROP_TABLE_EVENT = "DROP TABLE IF EXISTS chat_groups";

            public static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS chat_groups(_id INTEGER PRIMARY KEY,"
                    + "group_id" + " TEXT,"
                    + "group_name" + " TEXT,"
                    + "group_type" + " INTEGER,"
                    + "face_url" + " TEXT,"
                    + "role" + " INTEGER,"
                    + "state" + " TEXT)";
        }
    }


}
