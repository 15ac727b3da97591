/*
 * Serializable bean for a one-to-one voice call message: a type code, a group of ack fields
 * (joined flag, guest id, ack type and text), an integer room id, and the host's id, nickname and
 * portrait. Each accessor is a plain field read or write.
 */
package com.tencent.mstory2gamer.api.model.im;

import java.io.Serializable;

public class RTSingleVoiceModel implements Serializable {
	
	/**
	 * Four int codes, 0 to 3, for type; nothing here ties them to it, so setType stores any int
	 * without a check.
	 */
	public static final int REFAUSE = 0;
	public static final int REQ = 1;
	public static final int ACK = 2;
	public static final int IN_THE_CALL = 3;
	
	/**
	 * A new instance reads 0 here, the same value as REFAUSE, until setType is called.
	 */
	private int type;
	
	private boolean ackJoined;
	
	private String ackGuestId;
	
	private int ackType;
	
	private String ackMsg;
	
	private int roomId;
	
	private String hostPortrait;
	
	private String hostNickName;
	
	private String hostId;

	public String getAckGuestId() {
		return ackGuestId;
	}

	public String getAckMsg() {
		return ackMsg;
	}

	public int getAckType() {
		return ackType;
	}

	public String getHostId() {
		return hostId;
	}

	public String getHostNickName() {
		return hostNickName;
	}

	public String getHostPortrait() {
		return hostPortrait;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getType() {
		return type;
	}

	public boolean isAckJoined() {
		return ackJoined;
	}

	public void setAckGuestId(String ackGuestId) {
		this.ackGuestId = ackGuestId;
	}

	public void setAckJoined(boolean ackJoined) {
		this.ackJoined = ackJoined;
	}

	public void setAckMsg(String ackMsg) {
		this.ackMsg = ackMsg;
	}

	public void setAckType(int ackType) {
		this.ackType = ackType;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setHostNickName(String hostNickName) {
		this.hostNickName = hostNickName;
	}

	public void setHostPortrait(String hostPortrait) {
		this.hostPortrait = hostPortrait;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setType(int type) {
		this.type = type;
	}
}
