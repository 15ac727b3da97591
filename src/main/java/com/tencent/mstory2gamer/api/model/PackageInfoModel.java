/*
 * Groups package items into three lists, each starting as an empty ArrayList, so getters return a
 * non-null list unless a setter passes null.
 */
package com.tencent.mstory2gamer.api.model;

import java.util.ArrayList;
import java.util.List;

public class PackageInfoModel {

	private List<PackageItem> baoshiPacksge = new ArrayList<PackageItem>();
	private List<PackageItem> zuoqiPackage = new ArrayList<PackageItem>();
	private List<PackageItem> chongwuPackage = new ArrayList<PackageItem>();
	
	
	public List<PackageItem> getBaoshiPacksge() {
		return baoshiPacksge;
	}
	public List<PackageItem> getChongwuPackage() {
		return chongwuPackage;
	}
	public List<PackageItem> getZuoqiPackage() {
		return zuoqiPackage;
	}
	/**
	 * Setters replace the list reference without copying, so later changes to the passed list show
	 * through the getter.
	 */
	public void setBaoshiPacksge(List<PackageItem> baoshiPacksge) {
		this.baoshiPacksge = baoshiPacksge;
	}
	public void setChongwuPackage(List<PackageItem> chongwuPackage) {
		this.chongwuPackage = chongwuPackage;
	}
	public void setZuoqiPackage(List<PackageItem> zuoqiPackage) {
		this.zuoqiPackage = zuoqiPackage;
	}

	

}
