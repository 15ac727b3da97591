/*
 * Fixed values shared across the app: folder suffixes, directory paths built from the SDK root,
 * request codes, click-tag strings, news type codes and read-state flags. Each nested interface
 * groups one kind of value, and its fields are implicitly public, static and final.
 * AppDirConstants joins the SDK's ROOT with the suffixes declared at the top, so those suffixes
 * must be defined before the paths that use them can mean anything. Nothing here holds mutable
 * state or needs calls in any order.
 */
package com.tencent.mstory2gamer.common;

import com.tencent.sdk.base.config.SDKConfig;

public final class AppConstants {

    /**
     * Each suffix starts and ends with "/", so appending it to ROOT gives a directory path ending
     * in a separator; for example, a ROOT of "/a" gives "/a/temp/".
     */
    public static final String TEMP = "/temp/";
    public static final String CACHE = "/cache/";
    public static final String IMAGE_CACHE = "/image/";
    public static final String CAMERA_CACHE = "/camera/";
    public static final String DEBUG_LOG = "/logs/";

    public interface AppDirConstants {

        String ROOT = SDKConfig.SystemConstants.ROOT;
        /**
         * The names are qualified with AppConstants because inside this interface a bare TEMP,
         * CACHE or IMAGE_CACHE would refer to the field being declared, which is an illegal
         * self-reference.
         */
        String TEMP = AppDirConstants.ROOT + AppConstants.TEMP;
        String CACHE = AppDirConstants.ROOT + AppConstants.CACHE;
        String IMAGE_CACHE = AppDirConstants.ROOT + AppConstants.IMAGE_CACHE;
        /**
         * CAMERA_CACHE and DEBUG_LOG are left unqualified because the interface declares no fields
         * with those names, so they resolve to the outer class's suffixes.
         */
        String IMAGE_CAMERA = AppDirConstants.ROOT + CAMERA_CACHE;
        String DEBUG_LOGS = AppDirConstants.ROOT + DEBUG_LOG;

        String DOWNLOAD = AppDirConstants.ROOT + "/download/";
        String UPGRADE = AppDirConstants.ROOT + "/upgrade/";

    }

    public interface ReqCode {
        /**
         * BASE is 0x10, which is 16, so REQ_DRIVER_SELECT is 22 and REQ_SCANNING_GET_ORDER is 23;
         * both sit above the plain codes 1 to 5 and cannot clash with them.
         */
        int BASE = 0X10;
        int REQ_REGIST = 1;
        int REQ_SCANNING_Delivery = 2;
        int REQ_SIGNED_SUCCESS = 3;
        int REQ_SIGNOUT_SUCCESS = 4;
        int REQ_REFRESH_SINGDATA = 5;

        int REQ_DRIVER_SELECT = BASE + 6;
        int REQ_SCANNING_GET_ORDER = BASE + 7;
    }

    public interface CfgURL {
    }

    /**
     * Each value equals its field name; the string value, not the name, is what leaves the code,
     * so renaming a field keeps the tag but editing a value changes it.
     */
    public interface MTAClickTag {
        String hot_comm_edit = "hot_comm_edit";
        String hot_middle_ad = "hot_middle_ad";
        String hot_top_ad = "hot_top_ad";
        String hot_event = "hot_event";

        String ad_skip = "ad_skip";
        String ad_link = "ad_link";

        String share = "share";
        String share_QQ1 = "share_QQ1"; //分享好友
        String share_QQ2 = "share_QQ2"; //分享空间
        String share_wechat1 = "share_wechat1";
        String share_wechat2= "share_wechat2";
        String share_weibo = "share_weibo";
        String share_cancel = "share_cancel";

        //主页签
        String QQ_login = "QQ_login";
        String menu_hudong = "menu_hudong";
        String hd_zhang = "hd_zhang";
        String menu_friend = "menu_friend";
        String menu_community = "menu_community";
        String menu_hot = "menu_hot";
        String hot_new = "hot_new";
        String hot_official = "hot_official";
        String hot_video = "hot_video";
        String hot_pic = "hot_pic";
        String hot_strategy = "hot_strategy";
        String hot_user_icon = "hot_user_icon";
        String hot_feed_community = "hot_feed_community";
        String menu_tmh = "menu_tmh";
        String menu_my = "menu_my";

        String my_ly = "my_ly";
        String my_yanzou = "my_yanzou";
        String my_chengjiu = "my_chengjiu";
        String my_friends = "my_friends";
        String my_shetuan = "my_shetuan";
        String my_diaoyu = "my_diaoyu";

        String my_bangding = "my_bangding";
        String my_community = "my_community";
        String my_games = "my_games";
        String my_game_zichan = "my_game_zichan";
        String my_game_zhuangbei = "my_game_zhuangbei";
        String my_game_fuben = "my_game_fuben";
        String my_game_shenghuo = "my_game_shenghuo";

        String QQ_suibian = "QQ_suibian";

        //子页签 互动
        String menu_find = "menu_find";
        String menu_event = "menu_event";

        //子页签群
        String Guild_chat = "Guild_chat";

        String title = "title";
        String news_list = "news_list";
        String back = "back";

        String pf_zhang = "pf_zhang";
        String pf_zhang1 = "pf_zhang1";
        String hot_feed_event = "hot_feed_event";

        String f_findfriends= "f_findfriends";
        String f_dongtai= "f_dongtai";
        String f_chat= "f_chat";
        String f_game= "f_game";
        String f_zhibo= "f_zhibo";
        String f_community= "f_community";
        String f_xiaoxi= "f_xiaoxi";
        String f_tishi= "f_tishi";

    }

    /**
     * The codes are strings and are not declared in numeric order; "3", "5" and "6" are not
     * assigned here, and callers must compare with equals rather than by number.
     */
    public interface NewsType {
        String NEW = "1";
        String OFFICIAL = "2";

        String ADVS = "10";
        String IMG_ADV = "11";

        String ACTIVITYS = "4";

        String VIDEO = "8";
        String IMGS = "9";
        String RAIDERS = "7";
    }

    public interface NoticeReadState {
        String READED = "1";
        String READ_UN = "0";
    }
}
