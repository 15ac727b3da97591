/*
 * Holds, as static string constants, the remote addresses the app calls besides the relative API
 * names: test and release hosts, platform endpoints built by appending paths to HOST, game-data
 * query URLs on the apps portal, news feed scripts, and HTML pages. Nothing here makes requests.
 * Callers read a constant and, where it ends in '=', '&' or '/', append the missing value
 * themselves. Because HOST is a final String constant, each URL built from it is a compile-time
 * constant copied into its readers, so changing HOST takes a rebuild. The few non-final fields can
 * instead be reassigned while the app runs.
 */
package com.tencent.mstory2gamer.api;

/**
 * QQ API
 */
public class QQApiProtocol {

    /**
     * As a compile-time constant, any branch that tests it is fixed when its callers are compiled,
     * so switching between web view scripts and native code needs those callers rebuilt.
     */
    public static final boolean OPEN_WEB_VIEW_JS = true; // 用 WebView 加载 js 替代原生代码

    /**
     * Plain HTTP on the default port; of the hosts declared here, only HOST is concatenated into
     * the platform URLs in this class.
     */
    public static final String TEST_HOST = "http://demo.site.example";
    /**
     * Uses HTTPS and port 9981 like HOST, but a different host name.
     */
    public static final String TEST_HOST2 = "https://tapi.site.example:9981";
    /**
     * Unlike the other hosts this one carries a path, /mxd, so anything appended to it lands under
     * that path.
     */
    public static final String TEST_HOST3 = "http://dev.vendor.example/mxd";
    /**
     * Base for every HOST-prefixed constant below; those concatenations are resolved at compile
     * time, so editing this value does not change classes compiled earlier.
     */
    public static final String HOST = "https://api.site.example:9981";
    /**
     * Holds the same value as HOST, but the derived URLs use HOST, so changing only this field
     * leaves them untouched.
     */
    public static final String RELEASE_HOST="https://api.site.example:9981";
    /**
     * Same page as H5_TONG, but without the ADTAG query parameter.
     */
    public static final String TONGMH_PUSH="http://site.example/app/event/tmh.shtml";
    /**
     * These apps portal user endpoints share one script path and fixed actId, serviceType and
     * sModel values, and differ in sAction; per-user parameters are added by the caller.
     */
    public static final String GAMEFRIENDLIST="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getFriendsList&sModel=user";
    public static final String GAMEFRIENDINFO="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getFriendDetailInfo&sModel=user";
    /**
     * Ends with sOpenId=, so the caller must append the open id directly; a request sent as is
     * carries an empty id.
     */
    public static final String GETDYNAMIC="http://apps.portal.example/cms/index.php?actId=5&serviceType=mxd2&sAction=getHistory&sModel=history&sOpenId=";
    /**
     * Same action as APP_GUILD_INFO below, which also ends in iSecUin= for the caller to append a
     * user value.
     */
    public static final String GUILD_INFO="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?sModel=user&sAction=getGuildMembersList&serviceType=mxd&actId=1";
    public static final String APP_GUILD_INFO="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?sModel=user&sAction=getGuildMembersList&serviceType=mxd&actId=1&iSecUin=";
    /**
     * Ends in iSecUin= for the caller to append, and asks for getOtherDetailInfo where
     * GAMEFRIENDINFO asks for getFriendDetailInfo.
     */
    public static final String APP_GAMEFRIEND_INFO="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getOtherDetailInfo&sModel=user&iSecUin=";
    /**
     * The six feed scripts share one path and differ only in the segment before m16107, so each
     * constant selects one feed; INDEX_NEWS_LIST below uses a shorter path of the same form.
     */
    public static final String NEWS_JS="https://site.example/webplat/info/news_version3/22354/22355/24836/27577/m16107/index.js";
    public static final String ACTIVITYS_JS="https://site.example/webplat/info/news_version3/22354/22355/24836/24839/m16107/index.js";
    public static final String OFFICIAL_JS="https://site.example/webplat/info/news_version3/22354/22355/24836/24838/m16107/index.js";
    public static final String VIDEO_JS="https://site.example/webplat/info/news_version3/22354/22355/24836/27485/m16107/index.js";
    public static final String IMGS_JS="https://site.example/webplat/info/news_version3/22354/22355/24836/27486/m16107/index.js";
    public static final String RAIDERS_JS="https://site.example/webplat/info/news_version3/22354/22355/24836/27484/m16107/index.js";
    /**
     * These content-management endpoints fix actId=5 and serviceType=mxd2 and choose the operation
     * through sModel and sAction.
     */
    public static final String COMMENT_UGC="http://apps.portal.example/cms/index.php?sAction=submit&sModel=comment&serviceType=mxd2&actId=5";
    /**
     * Fixes iStartIndex=0 and iDirection=1, so a request with no added parameters starts from the
     * first item; COMMENT_PHOTO_LIST does the same.
     */
    public static final String COMMENT_UGC_PHOTO="http://apps.portal.example/cms/index.php?sAction=getRange&sModel=comment&serviceType=mxd2&actId=5&iStartIndex=0&iDirection=1";
    public static final String ZAN_UGC="http://apps.portal.example/cms/index.php?actId=5&sAction=zanContent&sModel=zan&serviceType=mxd2";
    /**
     * GET_MY_UGC and GET_OTHER_UGC both use sModel=Ugc, with myList versus showOtherList, and
     * neither embeds a user id.
     */
    public static final String GET_MY_UGC="http://apps.portal.example/cms/index.php?serviceType=mxd2&actId=5&sAction=myList&sModel=Ugc";
    public static final String GET_OTHER_UGC="http://apps.portal.example/cms/index.php?serviceType=mxd2&actId=5&sAction=showOtherList&sModel=Ugc";
    /**
     * Joined with HOST at compile time: the value is HOST followed by /platform/comment.
     */
    public static final String USER_COMMENT=HOST + "/platform/comment";
    public static final String COMMENT_PHOTO="http://apps.portal.example/cms/index.php?actId=5&serviceType=mxd2&sModel=photoAlbum&sAction=sendMessageToPhoto";
    public static final String ZAN_PHOTO="http://apps.portal.example/cms/index.php?actId=5&serviceType=mxd2&sModel=zan&sAction=zanPhoto";
    public static final String COMMENT_PHOTO_LIST="http://apps.portal.example/cms/index.php?iStartIndex=0&iDirection=1&actId=5&serviceType=mxd2&sModel=topicComment&sAction=getRange";
    /**
     * Requests a JSON reply through retType=json and also fixes lang=utf8 and imgfile=1.
     */
    public static final String UPLOAD_PHOTO="http://apps.portal.example/cms/index.php?serviceType=mxd2&actId=5&sAction=subPhoto&sModel=photoAlbum&retType=json&lang=utf8&imgfile=1";
    /**
     * GET_PHOTOS and DEL_PHOTO use sModel=photoAlbum like UPLOAD_PHOTO, changing only sAction.
     */
    public static final String GET_PHOTOS="http://apps.portal.example/cms/index.php?sModel=photoAlbum&sAction=getPhoto&actId=5&serviceType=mxd2";
    public static final String DEL_PHOTO="http://apps.portal.example/cms/index.php?sModel=photoAlbum&sAction=delPhoto&actId=5&serviceType=mxd2";
    public static final String GAME_DATA="https://site.example/app/data/info.shtml"; // 游戏内信息
    public static final String GAME_FRIEND="https://site.example/app/data/friend.shtml"; // 好友
    public static final String INDEX_DATA="https://site.example/app/geren/tmh.html"; // 游戏内信息
    /**
     * Plain HTTP, unlike GAME_DATA and GAME_FRIEND in the same app/data folder.
     */
    public static final String NEI_TEST="http://site.example/app/data/zhongji-geren.shtml";
    public static final String NEI_TEST2="http://site.example/app/data/zhongji.shtml";
    /**
     * Upload endpoint on a separate image host, neither HOST nor the apps portal.
     */
    public static final String UPLOAD_CHAT_ROOM_PHOTO="http://upload.pics.example/mxd2_forum/raw_uploadv2";
    /**
     * WEIXIN_BINDING_UN and WEIXIN_BINDING differ only in the page name, index versus index_bd,
     * within the same wechat folder.
     */
    public static final String WEIXIN_BINDING_UN="https://site.example/app/wechat/index.shtml";
    public static final String ROLEBIND="http://site.example/app/select-brk.shtml";
    public static final String WEIXIN_BINDING="https://site.example/app/wechat/index_bd.shtml";
    public static final String MIE_MIE="http://site.example/app/miemie/index.shtml";
    public static final String H5_WTTJ="http://site.example/app/debug/index.shtml";
    public static final String H5_AQZX="http://site.example/app/safe/index.shtml";
    public static final String H5_HDZX="http://site.example/app/event/e_a2.shtml";
    public static final String H5_SHOPPING="http://site.example/app/shop/new_anzhuo.shtml";
    public static final String H5_YANZHOU="http://site.example/app/event/yanzou.shtml";
    public static final String H5_TONG="http://site.example/app/event/tmh.shtml?ADTAG=app.tmh";
    public static final String H5_MORE="http://site.example/app/event/all.shtml";
    public static final String H5_EVENT="http://site.example/events_m.shtml?ADTAG=app.menu.event";
    public static final String H5_EVEN="https://site.example/app/event/index.shtml";
    public static final String XIAO_YUE="http://site.example/app/xiaoyue/index.shtml";
    public static final String BIRTHDAY="http://site.example/app/srkl.html";
    /**
     * ZUOJI_WEB, BOSHI_WEB, CHONGWU_WEB and WEB_MEITU are not final, so they can be reassigned at
     * run time and are read at each use rather than inlined.
     */
    public static String ZUOJI_WEB ="http://site.example/app/tujian/zuoji.html";
    public static String BOSHI_WEB ="http://site.example/app/tujian/baoshi.html";
    public static String CHONGWU_WEB = "http://site.example/app/tujian/chongwu.html";
    public static String WEB_MEITU = "http://site.example/app/meitu.html";
    public static final String H5_FISH="http://site.example/app/event/diaoyu.shtml";
    public static final String H5_TMH="http://site.example/cp/a20161111tmh/index.shtml";
    public static final String H5_XHYB="http://site.example/cp/a20170109duck/index.html";
    public static final String H5_HZX="https://site.example/cp/a20160621bbdkx/";
    /**
     * Writes H5_HZX plus index.htm?gtype=android out as a literal, so a change to H5_HZX does not
     * carry over here.
     */
    public static final String CLOTHINDEX="https://site.example/cp/a20160621bbdkx/index.htm?gtype=android";
    public static final String H5_ACTIVITY="http://site.example/cp/a20161230diaoyu/index.html";
    public static final String H5_WORLD="http://site.example/act/a20170124world/index.shtml";
    public static final String H5_COMMUNITY="https://site.example/act/a20160809moments/";
    public static final String H5_PRIVACY="https://www.corp.example/en-us/zc/privacypolicy.shtml";
    public static final String H5_CONTRACT="https://www.corp.example/en-us/zc/termsofservice.shtml";
    /**
     * HTTP form of the page that AREA_OTHER and GAME_OTHER both give over HTTPS with identical
     * values.
     */
    public static final String H5_AREA="http://site.example/act/a20160809moments/index.htm";
    public static final String AREA_OTHER="https://site.example/act/a20160809moments/index.htm";
    public static final String GAME_OTHER="https://site.example/act/a20160809moments/index.htm";
    public static final String H5_HELP="https://portal.example/contract.shtml";
    public static final String H5_EDITOR="http://site.example/act/a20160809moments/edit.htm";
    /**
     * Same feed script form as NEWS_JS and its neighbours, with one fewer numeric path segment.
     */
    public static final String INDEX_NEWS_LIST="https://site.example/webplat/info/news_version3/22354/22355/25897/m16107/index.js";
    public static final String INDEX_COMMUNITY="https://site.example/app/shequ/index.shtml";
    public static final String H5_SHOP="https://site.example/app/shop/index.shtml";
    public static final String H5_BBS="https://site.example/app/bbs/index.shtml";
    public static final String H5_NEWS="https://site.example/app/news/index.shtml";
    public static final String H5_ZHIBO="http://site.example/app/news/zhibo.shtml";
    public static final String H5_INQUIRE="https://site.example/app/inquire/index.shtml";
    public static final String H5_JESHAO="https://site.example/app/jieshao/index.shtml";

    // 世界杯活动页面
    public static final String CHOOSE_BALL_WEB="http://site.example/cp/a20180529worldcup/index.shtml";
    /**
     * JOIN_GAME_WEB and PK_WEB sit in the same activity folder as CHOOSE_BALL_WEB and differ by
     * file name.
     */
    public static final String JOIN_GAME_WEB="http://site.example/cp/a20180529worldcup/jc.shtml";
    public static final String PK_WEB="http://site.example/cp/a20180529worldcup/pk.shtml";
    /**
     * Lives in a different activity folder from the pages above.
     */
    public static final String CHECK_RED="http://site.example/cp/a20180330newshb/m.htm";

    // 服务器列表与世界杯数据
    public static final String GAME_AREA_DATA="http://site.example/app/app-server.xml";
    /**
     * An XML file in the same app folder as GAME_AREA_DATA.
     */
    public static final String GAME_BALL_DATA="http://site.example/app/shijiebei.xml";
    /**
     * Points at a script file rather than a page or an API.
     */
    public static final String GET_ONLINE_PHOTOS="http://site.example/web/cms/photoAlbumList.js";
    /**
     * Ends in a slash, so the caller appends a file name to form the full image address.
     */
    public static final String PACKAGE_ITEM_URL="http://static.images.example/images/mxd2/cp/a20170904hs_icon/";

    /**
     * The device and location endpoints pair a lookup by QQ (getDeviceByQq, getLocationByQq) with
     * a write (updatedDevice, locate).
     */
    public static final String USER_GET_DEVICE=HOST + "/platform/user/getDeviceByQq";
    public static final String USER_UPDATE_DEVICE=HOST + "/platform/user/updatedDevice";
    public static final String USER_GET_LOCATION=HOST + "/platform/user/getLocationByQq";
    public static final String USER_LOCATION=HOST + "/platform/user/locate";

    /**
     * Read and write pair for the same settings resource, get and set.
     */
    public static final String USER_GAME_SETTING=HOST + "/platform/settings/get";
    public static final String USER_GAME_SETTING_SET=HOST + "/platform/settings/set";

    //群列表详情
    public static final String GROUP_LIST =HOST + "/platform/group/list";// 群列表详情
    //获取qq群状态信息（针对多个群）
    public static final String GROUP_FIND_STATUS =HOST + "/platform/group/check";// 获取qq群状态信息（针对多个群）

    /**
     * 云群联合
     */
    public static final String GROUP_UNION =HOST + "/platform/group/union";

    public static final String GROUP_CLOSE =HOST + "/platform/group/close";// 关闭群的

    public static final String GROUP_OPEN =HOST + "/platform/group/open";// 开通群的

    //添加qq群到云通话所用表
    public static final String GROUP_ADD =HOST + "/platform/group/addGroup";// 添加qq群到云通话所用表

    //销毁群,在云通话表中的状态
    public static final String GROUP_DESTORY =HOST + "/platform/group/destory";// 销毁群,在云通话表中的状态


    //获取用户签名
    public static final String GET_USER_SIGN=HOST + "/platform/user/login";
    //绑定游戏角色
    public static final String SUBMIT_GAMEROLE=HOST + "/platform/user/bind";
    //更新角色等级专用接口
    public static final String UPDATE_USER=HOST + "/platform/user/update";
    //获取角色信息
    public static final String GET_GAMEROLE=HOST + "/platform/user/";
    //按昵称搜索用户
    public static final String POST_SEARCH_NICK_USER=HOST + "/platform/user/search";
    /**
     * qualifiedReceivePrize and receivePrize are separate paths, so checking eligibility and
     * receiving a prize take two requests.
     */
    public static final String USER_PROFILE=HOST + "/platform/user/profile";
    public static final String CHECK_IM=HOST + "/platform/user/checkIm";
    public static final String USER_IS_BIRTHDAY=HOST + "/platform/user/isBirthday";
    public static final String USER_QUALIFIED_RECEIVED=HOST + "/platform/user/qualifiedReceivePrize";
    public static final String USER_RECEICE_PRIZE=HOST + "/platform/user/receivePrize";

    // 支持球队与 PK 记录
    public static final String USER_GET_SUPPORT_TEAM=HOST + "/platform/user/get_support_football_team";
    public static final String USER_SET_SUPPORT_TEAM=HOST + "/platform/user/set_support_football_team";
    /**
     * Unlike its neighbours this field is not final: it is built from HOST when the class
     * initialises and can be reassigned later.
     */
    public static String USER_GET_SUPPORT_TEAM_COUNT = HOST + "/platform/user/get_support_football_count";
    /**
     * The PK endpoints add a record, check qualification, list records and receive a gift through
     * four distinct paths.
     */
    public static final String USER_ADD_PK_RECORD=HOST + "/platform/user/add_user_pk_record";
    public static final String USER_CHECK_PK=HOST + "/platform/user/check_user_pk_qualified";
    public static final String USER_GET_RECORD=HOST + "/platform/user/get_user_pk_records";
    public static final String USER_GIFT_PK=HOST + "/platform/user/received_user_pk_gift";

    // 访问统计
    public static final String ACCESS_GAME=HOST + "/platform/access/";
    /**
     * Adds count to the same /platform/access/ prefix that ACCESS_GAME leaves open for a
     * caller-supplied segment.
     */
    public static final String ACCESS_COUNT=HOST + "/platform/access/count";

    // 敏感词
    public static final String DIRTY_ADD=HOST + "/platform/dirty/add";
    public static final String DIRTY_DELETE=HOST + "/platform/dirty/delete";
    public static final String DIRTY_GET=HOST + "/platform/dirty/get";

    /**
     * Logging endpoint directly under /platform, not under a resource folder like the others.
     */
    public static final String T_LOG=HOST + "/platform/log";

    //新闻点赞
    public static final String NEWS_COUNT=HOST + "/platform/news/count/";

    //新闻获得点赞
    public static final String NEWS_GET_COUNT=HOST + "/platform/news/getCount";
    //游戏角色
    public static final String ROLE_DETAIL = "https://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&sAction=getUserDetailInfo&sModel=user&serviceType=mxd";

    /**
     * Ends with '&', so the caller appends further key=value pairs straight onto it; HADBIND below
     * has the same form.
     */
    public static final String UINISACTIVITY = "https://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&sAction=iUinIsActive&sModel=user&serviceType=mxd&";
    //查看hadBindQQ
    public static final String HADBIND = "https://apps.portal.example/weixin/api/hadBindQQ.php?skey=ms2&";
    //获取技能信息
    public static final String GETSKILLINFO ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getSkillInfo";

    //获取装备信息
    public static final String GETEQUIP ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getEquipInfo";
    //获取包裹信息
    public static final String GETPACKAGE ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getPackageInfo";
    //获取最近通关房间
    public static final String GETCOMPLETEROOM ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getUserLatestCompleteRoom";
    //获取指定通关房间信息
    public static final String GETSPECIFYROOM ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getSpecifyCompleteRoom";
    //获取最近钓鱼信息
    public static final String GETFISHRECORD ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getLatestFishRecord";
    //获取最近出售记录
    public static final String GETSELLRECORD ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sModel=user&sAction=getLatestUGCSellRecord";
    //绑定角色获取详细基本信息
    public static final String GETBINDROLE ="http://apps.portal.example/mxd2/a20160622MXD2AppApi/index.php?actId=1&serviceType=mxd&sAction=getUserDetailInfo&sModel=user";

    // 微信
    public static final String WEIXIN_SHARE_GAME_URL = "https://game.weixin.qq.com/cgi-bin/h5/static/circle/share_img.html?auth_type=2&from=1";
    /**
     * Public WeChat OAuth2 endpoint that exchanges an authorization code for an access token; no
     * query parameters are embedded, so the caller supplies them.
     */
    public static final String WEIXIN_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Public WeChat endpoint that returns a user's profile for the access token and open id
     * obtained through WEIXIN_TOKEN.
     */
    public static final String WEIXIN_USERINFO = "https://api.weixin.qq.com/sns/userinfo";

}
