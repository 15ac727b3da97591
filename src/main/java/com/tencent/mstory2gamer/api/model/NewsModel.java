package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.model.PhotoModel;

import java.util.List;

/**
 * 新闻实体类
 */
public class NewsModel {
	/**
	 * from defaults to 0, which equals community_other, so an unset source reads as an external
	 * community link.
	 */
	public static final int community_other = 0;//other 社区外链鉴定
	public static final int activity_from = 2;//来自活动
	public static final int community_from = 1;//来自社区

	public int from;//新闻数据来源
	public int readCount;//阅读量
	/**
	 * An unset news_type reads as 0, which is picture and text.
	 */
	public int news_type;//0-图文,1-视频
	public String desc;//文章介绍
	public String cover_url;//封面图片地址
	public String content;//内容
	public String release_time;//文章发布时间
	public String link_to;//文章链接 ,(新打开一个网页或当前webview中打开，本地文章等)
	public String type_name;//文章类型名字（官方资讯/现场直击/活动）
	public String title;//文章标题
	public String comment_number;//评论数量
	public int img_number;//图片数量
	public String link_url;//如果有其他参数url json 封装 即 举例：{1，2，3}转为json
	public String newsModel_type;//news_grid // news_pic1(图片)// news_pic3(图片)// news_video 视频
	public String iCmtAticleId;//评论id
	public int iCmtType;//活动id
	public String like_number;//好评数量
	public String create_time;//文章创建时间
	public String id;

	public List<PhotoModel> mPhotoModels;// 视频封面
}
