/*
 * Holds the relative endpoint names the app sends to its backend, one public static final String
 * per operation, such as SMS codes, login, user info, signatures, lottery, friends and messages.
 * The values carry no scheme or host, so a caller has to join each one with a base address. Being
 * compile-time constants, they are copied into every class that reads them, so an edited value
 * takes effect only once those classes are rebuilt.
 */
package com.tencent.mstory2gamer.api;

/**
 * 与后台协议 APIs
 */
public class APIProtocol {

    //传短信验证码的 url
    public static final String VFCODE = "hooked";
    //跟登录相关的（包括注册）
    public static final String LOGIN = "signin";
    // 软件自动更新
    public static final String SOFT_VERSION = "updatecheck";
    // 我的偏好
    public static final String HOBBY = "hobby";
    // 获取用户个人相关信息
    public static final String USERINFO = "userinfo";
    // 获取签约数据信息
    public static final String SIGNED = "signed";
    //我的关注
    public static final String FOLLOWS = "signaturefollows";
    //签名详情
    public static final String SIGNATURE = "signature";
    //历史留言
    public static final String MESSAGE = "message";
    // 签名历史
    public static final String SIGNATURERECORD = "signaturerecord";
    //启动页广告
    public static final String SPLASH = "splash";
    //答题区广告数据
    public static final String INDEX_ADS = "ads";
    //抽奖
    public static final String LUCKDRAW = "luckdraw";
    // 服务器记录用户点赞数量
    public static final String SETUSERLIKE = "setuserlike";
    // 抽奖历史记录
    public static final String LUCKDRAWRECORD = "luckdrawrecord";
    // 兑奖记录
    public static final String EXCHANGERECORD = "exchangerecord";
    // 用户点赞次数记录
    public static final String ACCESSRECORD = "accessrecord";
    // 获得日期运势内容
    public static final String CHAT_DETAIL = "chatinfo";
    // 获取区
    public static final String CITYLIST = "getcity";
    // 获取兑换奖励列表
    public static final String EXCHANGE = "exchange";
     /**
      * Distinct from FACE_LIFT further down, whose value lacks the click suffix.
      */
     public static final String FACE_LIKE = "faceliftclick";
     //公告内容
     public static final String COPYWRITER = "config";
     //获取好友列表(为moment.js获取好友列表)
     public static final String FRIEND= "friends";
    //获取自己的基本信息
     public static final String MEDAL = "medal" ;
     //获取自己勋章信息
    public static final String MYMEDAL =  "mymedal" ;
    
    //获取未佩戴的过去勋章
    public static final String MEDALGET = "getmedal";
    
    //摇摇乐结果提交接口
    public static final String DATAFROMJS = "datafromjs";
    
    //前段分享页面返回提交接口
    public static final String FACE_LIFT = "facelift";
    
    //用户信息获取接口
    public static final String FRIENDSMESS = "friendsmess";
    
    //好友添加和删除接口
    public static final String FRIEND_DEL = "delfriend";
    /**
     * Holds the same value as FRIENDSMESS, so adding a friend and fetching user info address the
     * same endpoint name; any difference has to come from the request parameters.
     */
    public static final String FRIEND_ADD = "friendsmess";
    
    //模糊帅选搜索朋友
    public static final String FRIEND_GLOB = "searchesvague";
    /**
     * Paired with FRIEND_GLOB above; the two values differ only by the vague suffix.
     */
    public static final String FRIEND_KEY = "searches";
    
    //用户引荐
    public static final String FRIEND_REFRRAL = "referral";
    
    //获取二级页面(就是从手机1 到手机 2)信息
    public static final String GAME_INFO = "gameinfo";
    
    //获取他人的自己信息
    public static final String OTHER_INFO = "others";
    
    //好友更换接口更新后台和qq手机的个人信息
    public static final String USERINFO_UPDATE = "updateuserinfo";
    
    //获取地域信息
    public static final String REGION = "region";
    
    /**
     * Unlike the single-word names above, these three include a user/ segment, so the joined URL
     * gains one more path level.
     */
    public static final String USER_ADDMSG = "user/addmsg";
    public static final String USER_COMMENTMSG = "user/commentmsg";
    public static final String USER_MSGLIST = "user/msglist";
    public static final String GAMEUSER = "gameuser";
    public static final String COMPLAINT = "complaint";
    public static final String FEED_BACK = "feedback";
    
}
