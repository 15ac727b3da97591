/*
 * Enum of two room kinds with numeric codes; getRoomType maps 100 or 200 back to a kind and
 * returns null for anything else.
 */
package com.tencent.mstory2gamer.api.model;

public enum RoomType {
	GUILD_ROOM(100), OFFICAL_ROOM(200);
	private long index;

	private RoomType(long index) {
		this.index = index;
	}

	public final long getValue() {
		return index;
	}

	public static RoomType getRoomType(long value) {
		if (value == 100) {
			return GUILD_ROOM;
		} else if (value == 200) {
			return OFFICAL_ROOM;
		}
		return null;
	}
}
