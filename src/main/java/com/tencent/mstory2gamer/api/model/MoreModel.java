package com.tencent.mstory2gamer.api.model;

public class MoreModel  {
	/**
	 * ids is an int, so an unset value reads as 0.
	 */
	public int ids;//唯一id标识
	public String link_to;//文章链接 ,(新打开一个网页或当前webview中打开，本地文章等)
	public String link_url;//如果有其他参数url json 封装 即 举例：{1，2，3}转为json
}
