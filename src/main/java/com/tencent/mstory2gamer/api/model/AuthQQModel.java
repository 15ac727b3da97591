/*
 * Keeps four lists of qq strings loaded from files under SDKConfig.SystemConstants.FILE and
 * classifies a qq by the list that holds it. Callers take the shared instance from getInstance and
 * run the inint methods, then call containsQQ; lookups before loading return -1. Each loader
 * appends to its list, so calling it twice adds duplicates.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.config.SDKConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AuthQQModel {

	/**
	 * Created on the first getInstance call. The constructor is public, so instances made with it
	 * start with empty, unloaded lists.
	 */
	private static AuthQQModel instance;

	private List<String> beautyList;
	private List<String> dashenList;
	private List<String> diyList;
	private List<String> shequList;


	public AuthQQModel() {
		beautyList = new ArrayList<String>();
		dashenList = new ArrayList<String>();
		diyList = new ArrayList<String>();
		shequList = new ArrayList<String>();
	}

	/**
	 * 返回类型0为美图用户，1为大神用户，2为DIY用户，3为社区用户，都不是则返回-1
	 */
	public int containsQQ(String qq){
		// The checks run in a fixed order, so a qq held in several lists gets the lowest code. For
		// example, a qq present in both the dashen and diy lists returns 1.
		if(beautyList.contains(qq)){
			return 0;
		}else if(dashenList.contains(qq)){
			return 1;
		}else if(diyList.contains(qq)){
			return 2;
		}else if(shequList.contains(qq)){
			return 3;
		}else{
			return -1;
		}
	}

	public static AuthQQModel getInstance(){
		if(null == instance){
			instance = new AuthQQModel();
		}
		return instance;
	}

	public void inintBeauty(){
		try {
			// Reads beauty_qq line by line. If the file is missing, the list stays unchanged.
			File file = new File(SDKConfig.SystemConstants.FILE + "/beauty_qq");
			if (file.isFile()&&file.exists()) { //判断文件是否存在

				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine()) != null){
					if(!"".equals(lineTxt)){
						String[] qqs = lineTxt.split("\\+");
						beautyList.add(qqs[0]);
					}
				}
				read.close();
				bufferedReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void inintDashen(){
		try {
			// Same line parsing as inintBeauty, filling dashenList from dashen_qq.
			File file = new File(SDKConfig.SystemConstants.FILE + "/dashen_qq");
			if (file.isFile()&&file.exists()) { //判断文件是否存在

				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine()) != null){
					if(!"".equals(lineTxt)){
						String[] qqs = lineTxt.split("\\+");
						dashenList.add(qqs[0]);
					}
				}
				read.close();
				bufferedReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void inintDiy(){
		try {
			// Same line parsing as inintBeauty, filling diyList from diy_qq.
			File file = new File(SDKConfig.SystemConstants.FILE + "/diy_qq");
			if (file.isFile()&&file.exists()) { //判断文件是否存在

				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine()) != null){
					if(!"".equals(lineTxt)){
						String[] qqs = lineTxt.split("\\+");
						diyList.add(qqs[0]);
					}
				}
				read.close();
				bufferedReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void inintShequ(){
		try {
			// Same line parsing as inintBeauty, filling shequList from sq_qq.
			File file = new File(SDKConfig.SystemConstants.FILE + "/sq_qq");
			if (file.isFile()&&file.exists()) { //判断文件是否存在

				InputStreamReader read = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine()) != null){
					if(!"".equals(lineTxt)){
						String[] qqs = lineTxt.split("\\+");
						shequList.add(qqs[0]);
					}
				}
				read.close();
				bufferedReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
