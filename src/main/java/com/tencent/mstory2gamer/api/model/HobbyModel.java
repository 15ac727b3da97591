package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * 爱好
 */
public class HobbyModel implements Serializable {
	public String id;//id
	public String name;//爱好
	/**
	 * select is false for a new instance until it is changed.
	 */
	public boolean select;//默认按钮状态
}
