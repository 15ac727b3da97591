/*
 * Column names for the timsnschange table. IDENTIFTER maps to the identifier column, each value
 * must match DataSchema's CREATE statement, and _ID comes from BaseColumns.
 */
package com.tencent.mstory2gamer.database.sqlite.schma;

import android.provider.BaseColumns;

public class TINSNSChangItems {
    public static final String TABLE_NAME = "timsnschange";


    public static final class TINSNSChangItem implements BaseColumns {

        //用户id

        public static final String IDENTIFTER = "identifier";
        //用户昵称

        public static final String NICK_NAME = "nickName";
        //申请附言
        public static final String WORDING = "wording";
        //添加来源
        public static final String SOURCE = "source";
        //备注
        public static final String REMARK = "remark";

    }
}
