package com.tencent.mstory2gamer.api.model.im;

import java.io.Serializable;

/**
 * Serializable answer to a group voice call request. It records whether the guest joined, an ack
 * type code, a message and the guest id. The type code is compared with constants such as REFAUSE
 * (0) and IN_THE_CALL (3).
 */
public class RTGroupVoiceAckModel implements Serializable {
    public static final int REFAUSE = 0;
    public static final int IN_THE_CALL = 3;
	private boolean joined;
	private int ackType;
	private String ackMsg;
	private String ackGuestId;

	public String getAckGuestId() {
		return ackGuestId;
	}
	public String getAckMsg() {
		return ackMsg;
	}
	public int getAckType() {
		return ackType;
	}
	public boolean isJoined() {
		return joined;
	}
	public void setAckGuestId(String ackGuestId) {
		this.ackGuestId = ackGuestId;
	}
	public void setAckMsg(String ackMsg) {
		this.ackMsg = ackMsg;
	}
	public void setAckType(int ackType) {
		this.ackType = ackType;
	}
	public void setJoined(boolean joined) {
		this.joined = joined;
	}
}
