/*
 * Column names for the tropgy table built in DataSchema. TROGHY_ID and TROGHY_NAME map to
 * trophy_id and trophy_name, and DATE maps to date_time, stored as TEXT.
 */
package com.tencent.mstory2gamer.database.sqlite.schma;

import android.provider.BaseColumns;

public class TrophyItems {
    public static final String TABLE_NAME = "tropgy";



    public static final class TrophyItem implements BaseColumns {

        //icon地址
        public static final String ICON = "icon";

        public static final String QQ = "qq";


        public static final String ROLE_ID = "role_id";

        public static final String TROGHY_ID = "trophy_id";

        public static final String TROGHY_NAME = "trophy_name";

        public static final String DATE = "date_time";

    }
}
