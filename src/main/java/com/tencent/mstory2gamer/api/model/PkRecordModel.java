/*
 * Plain bean for one record between a player and a target, with three outcome flags (win, received
 * and qualified) and a creation time. All state sits in private fields behind getters and setters,
 * and nothing is checked or derived.
 */
package com.tencent.mstory2gamer.api.model;

public class PkRecordModel
{
	private String id;
	private String qq;
	private String targetQq;
	private boolean win;
	private boolean received;
	private boolean qualified;
	/**
	 * Kept as a raw long; the code gives it no unit, so writers and readers must agree on one.
	 */
	private long createTime;

	public long getCreateTime()
	{
		return createTime;
	}

	public String getId()
	{
		return id;
	}

	public String getQq()
	{
		return qq;
	}

	public String getTargetQq()
	{
		return targetQq;
	}

	public boolean isQualified()
	{
		return qualified;
	}

	public boolean isReceived()
	{
		return received;
	}

	public boolean isWin()
	{
		return win;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setQq(String qq)
	{
		this.qq = qq;
	}

	public void setQualified(boolean qualified)
	{
		this.qualified = qualified;
	}

	public void setReceived(boolean received)
	{
		this.received = received;
	}

	public void setTargetQq(String targetQq)
	{
		this.targetQq = targetQq;
	}

	public void setWin(boolean win)
	{
		this.win = win;
	}

}
