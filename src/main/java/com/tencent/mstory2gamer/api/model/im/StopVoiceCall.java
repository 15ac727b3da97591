/*
 * Plain bean with the same fields and codes as StartVoiceCall (type, C2C 0, GROUP 1, nickname,
 * time, identifier), set and read with no checks.
 */
package com.tencent.mstory2gamer.api.model.im;

public class StopVoiceCall {
	
	public static final int C2C = 0;
	public static final int GROUP = 1;
	
	private int type;
	
	private String nickName;
	
	private long time;
	
	private String identifier;

	public String getIdentifier() {
		return identifier;
	}

	public String getNickName() {
		return nickName;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}
}
