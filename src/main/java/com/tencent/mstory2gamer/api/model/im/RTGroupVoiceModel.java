/*
 * Holds the data of a group voice room as a serializable bean: group id and name, the host's id,
 * nickname and portrait, the inviter's id, an integer room id and a list of nested Member entries.
 * Each field has a plain getter and setter with no checks, so a field reads null or zero until it
 * is set. The class and Member both implement Serializable, so the whole object can go through
 * Java serialization if the list implementation given to it is serializable too.
 */
package com.tencent.mstory2gamer.api.model.im;

import java.io.Serializable;
import java.util.List;

public class RTGroupVoiceModel implements Serializable {
	private String groupId;
	
	private String groupName;
	
	private String hostPortrait;
	
	private String hostNickName;
	
	private String hostId;
	
	private String inviterId;
	
	/**
	 * Stored and returned by reference, not copied, so changing the list after setMembers also
	 * changes what this model holds.
	 */
	private List<Member> members;
	
	private int roomId;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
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

	public String getInviterId() {
		return inviterId;
	}

	public List<Member> getMembers() {
		return members;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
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

	public void setInviterId(String inviterId) {
		this.inviterId = inviterId;
	}

	public void setMembers(List<Member> members) {
		this.members = members;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public static class Member implements Serializable {
		private String id;
		
		private String nickName;
		
		private String portrait;

		public String getId() {
			return id;
		}

		public String getNickName() {
			return nickName;
		}

		public String getPortrait() {
			return portrait;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public void setPortrait(String portrait) {
			this.portrait = portrait;
		}
	}
}
