/*
 * Source of SqliteTemplate instances; DefaultSqliteTemplateFactory caches one and reopens it when
 * closed.
 */
package com.tencent.mstory2gamer.database.sqlite;

public interface SqliteTemplateFactory {
    public SqliteTemplate getSqliteTemplate();
}
