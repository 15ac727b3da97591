/*
 * Serializable mood entry with its ids, like count, icon, name and list of likes. Its type starts
 * as TYPE_GET ("1"), and TYPE_UPDATE ("0") is the only other value defined.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 心情实体类
 */
public class Facemodel implements Serializable {

    public String iImageid; //	心情图片唯一id
    public String id; //	心情唯一编号
    public String icon_count; //	点赞数量
    public String user_id; //	点赞的用户id
    public String face_icon; //	心情图标
    public String face_name; //	心情名字
    public boolean default_face;



    public final static String TYPE_UPDATE="0";
    public final static String TYPE_GET="1";

    public String type=TYPE_GET;

    public List<LikeModel> mLikeModels;
}
