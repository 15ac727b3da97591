/*
 * Unchecked exception pairing a message with its underlying cause; no throws clause needed.
 */
package com.tencent.mstory2gamer.database.sqlite;

public class SqliteException extends RuntimeException {
	private static final long serialVersionUID = -6881204672547625482L;

	public SqliteException(String detailMessage, Throwable e) {
		super(detailMessage, e);
	}
}
