/*
 * Holds a name, an int type and two int values split by man and woman, with a three-argument
 * constructor and plain accessors.
 */
package com.tencent.mstory2gamer.api.model;

public class JobModelDrawable {
	//名字
	private String name;
	private int type;
	private int manResource;
	private int womemResource;

	public JobModelDrawable() {
	}

	/**
	 * This constructor leaves type at 0; call setType afterwards if a type is needed.
	 */
	public JobModelDrawable(String name, int manResource,int womemResource) {
		this.name = name;
		this.manResource = manResource;
		this.womemResource = womemResource;
	}

	public int getManResource() {
		return manResource;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getWomemResource() {
		return womemResource;
	}

	public void setManResource(int manResource) {
		this.manResource = manResource;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWomemResource(int womemResource) {
		this.womemResource = womemResource;
	}
}
