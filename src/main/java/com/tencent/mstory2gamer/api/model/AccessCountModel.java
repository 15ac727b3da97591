/*
 * Bean pairing an access count, kept as a string, with a list of AccessModel entries. The setter
 * stores the given list reference directly.
 */
package com.tencent.mstory2gamer.api.model;

import java.util.List;

public class AccessCountModel {
	
	private String accessCount;//访问数量
	private List<AccessModel> accessModels;

	public String getAccessCount() {
		return accessCount;
	}

	public List<AccessModel> getAccessModels() {
		return accessModels;
	}

	public void setAccessCount(String accessCount) {
		this.accessCount = accessCount;
	}

	public void setAccessModels(List<AccessModel> accessModels) {
		this.accessModels = accessModels;
	}



}
