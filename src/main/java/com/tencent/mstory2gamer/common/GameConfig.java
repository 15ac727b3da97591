/*
 * Central configuration constants grouped into nested interfaces: networking names, voice and
 * live-session values, request codes, Intent extra keys and broadcast action names, login
 * parameters, stored-setting keys and third-party sharing settings. Two top-level keys sit outside
 * any group. The class has no methods or state, and callers read the fields directly, such as
 * GameConfig.CfgIntentKey.KEY_URL. Sender and receiver code must use the same constant, because
 * only the string or number values are matched.
 */
package com.tencent.mstory2gamer.common;

public class GameConfig {
    /**
     * 网络相关
     */
    public interface Net {
        String USER_AGENT = "user_agent";

        /**
         * The suffix is wrapped in slashes so it can be appended to another agent string as its
         * own segment.
         */
        String AGENT_SUFFIX = "/Mxd2AppClient/";
    }

    public interface GVOICE {

        /**
         * The explicit public static final modifiers add nothing, since interface fields are
         * already public, static and final.
         */
        public static final String APPID = "YOUR_GVOICE_APP_ID";
        public static final String APPKEY = "YOUR_GVOICE_APP_KEY";
    }

    public interface Live {
        /**
         * These are three distinct role strings; code that checks a role should compare against
         * these constants, because the field names and the text of the values do not line up.
         */
        public static final String NORMAL_GUEST = "Livefeihan";
        public static final String LIVE_MASTER = "LiveGuest";
        public static final String LIVE_GUEUEST = "Livemaple";
    }

    public interface CfgReq {
        /**
         * The values 1 to 4 are the same numbers as AppConstants.ReqCode's REQ_REGIST through
         * REQ_SIGNOUT_SUCCESS, so one result handler should not mix the two sets.
         */
        int REQ_WEBVIEW_USER_CENTER_CLOTH = 1;
        int REQ_WEBVIEW_USER_INFO_BINDING = 2;
        int REQ_ALBUM_DETAIL = 3;
        int REQ_UGC_DETAIL = 4;
    }

    public static final String API_MXD_KEY = "YOUR_API_MXD_KEY";
    public static final String AUTH_MXD_KEY = "YOUR_AUTH_MXD_KEY";

    /**
     * Keys for Intent extras and, further down, broadcast action names; a receiver finds its data
     * only when it uses the same string the sender used.
     */
    public interface CfgIntentKey {
        String KEY_WEBVIEW = "key_WEBVIEW";
        String KEY_ID = "key_id";
        String KEY_Model = "key_model";
        String KEY_URL = "key_url";
        String KEY_NEWS_TITLE = "key_news_title";
        String KEY_ALBUM_MODEL = "key_album_model";
        String KEY_SET_VERSION = "key_set_version";
        String KEY_CAN_COMMENT = "key_can_comment";
        String KEY_UGC_MODEL = "key_ugc_model";
        String KEY_USER = "user_key";
        String KEY_FACE_MODEL = "key_face_model";
        String TYPE = "type";
        String KEY_LOGIN = "key_login";
        String KEY_MEDAL_REFRSH = "key_medal_refresh";
        String KEY_CHAT = "chat_key";
        String KEY_SEX = "sex_key";
        String KEY_BIRTHDAY = "birthday_key";
        String KEY_PHONE = "phone_key";
        String KEY_HOBBY = "hobby_key";
        String KEY_AREA = "area_key";
        String KEY_KEYWORDS = "words_key";
        String KEY_EMAIL = "email_key";
        String KEY_ADDRESS = "address_key";
        String KEY_LOGIN_ACT = "key_login_act";
        String KEY_NEWS_IS = "key_new_is";
        String INDEX = "index";
        String RELAY_CHAT = "relay_chat";
        String CDK = "cdk";
        String NAME = "name";
        String LIST_TROPHY = "list_trophy";
        String KEY_URL_SHARE_WX = "key_url_share_wx";
        String SUCCESS = "success";
        String KEY_URL_SHOP = "key_url_shop";
        String KEY_ROLE = "role_key";
        String KEY_ARTICLE_ID = "key_article_id";

        String KEY_FLAG = "role_flag";

        String KEY_FINISH = "role_finish";

        String KEY_WEB_VIEW_TITLE = "key_webview_title";

        /**
         * The value's spelling differs from the field name; only the string is matched, so both
         * sides must use this constant.
         */
        String KEY_SIGNED_STATUS = "key_singed";

        String IDENTIFY = "identify";

        String FILE_PATH = "filepath";

        String FILE_NAME = "filename";

        String KEY_SHOW_SHARE = "key_show_share";

        /**
         * The BROAD_CAST_ entries act as action names, so each must stay unique, or one receiver
         * would also pick up another's broadcasts.
         */
        String BROAD_CAST_LOGOUT = "broad_cast_logout";
        String BROAD_CAST_SHARE_WEIXIN_ARTI = "broad_cast_share_weixinarti";
        String BROAD_CAST_SHARE_WEIXIN_COMM = "broad_cast_share_weixincomm";
        String BROAD_CAST_SHARE_WEIXIN_MORE = "broad_cast_share_weixinmore";
        String BROAD_CAST_SHARE_WEIXIN_WEB = "broad_cast_share_weixinweb";
        String BROAD_CAST_USER_INFO = "broad_cast_user_info";
        String KEY_LOCATION_ADDRESS = "address_location_key";
        String CREATER = "creater";

        String BROAD_CAST_WEIXIN_LOGIN = "broad_cast_weixin_login";
        String BROAD_CAST_CHAT_ROOM = "broad_cast_chat_room";
        String BROAD_CAST_BIND_GAME_INFO_CHANGE = "broad_cast_bindgameinfochange";
        String LIST_COMM = "list_comm";

        String CRASH_MODEL = "key_crash_model";

        String GROUP_MEMBER_ROLE = "group_member_role";       //我的身份
        String GROUP_STATE = "group_state";                   //自己在群中的状态
        String GROUP_TYPE = "group_type";                     //群类型

    }

    public interface CfgWTLogin {
        /**
         * The fields are declared long, so the int literal 1 widens; the L suffix on the others is
         * optional.
         */
        long subAppid = 1;

        long openappid = 0L;

        long appid = 0L;

        int expired_interval = 86400;

        String appVersion = "6.8";
    }

    /**
     * Lookups by key match only the exact string, so changing a value stops reads from finding
     * entries written under the old string.
     */
    public interface CfgSPKey {
        String UIN = "clientuin";
        String STKEY = "clientkey";
        String SKEY = "skey";
        String KEY_SPLASH_TIME = "SPLASH_TIME";
        String KEY_720 = "KEY_ANDROID_720";
        String KEY_720_2 = "KEY_ANDROID_720_2";
        String KEY_1080 = "KEY_ANDROID_1080";
        String KEY_1080_2 = "KEY_ANDROID_1080_2";
        String KEY_SPLASH_TIME_2 = "SPLASH_TIME_2";
        String KEY_LINK_URL = "KEY_ADV_LINK_URL";
        String KEY_BEAUTY_VERSION = "KEY_BEAUTY_VERSION";
        String KEY_DIY_VERSION = "KEY_DIY_VERSION";
        String KEY_DASHEN_VERSION = "KEY_DASHEN_VERSION";
        String KEY_SHEQU_VERSION = "KEY_SHEQU_VERSION";
        String KEY_CHAT_ROOM_WEB = "KEY_CHAT_ROOM_WEB";

        String KEY_HOT_POP_TIME = "KEY_HOT_POP_TIME";

        String KEY_GAME_SERVER_BALL_DATA = "KEY_GAME_SERVER_BALL_DATA";
        String KEY_GAME_SERVER_ZHIYE_DATA = "KEY_GAME_SERVER_ZHIYE_DATA";

        String PUIN = "p_uin";
        String PSKEY = "p_skey";
        String LSKEY = "lskey";
    }

    public interface CfgThirdKey {

        String QQ_APP_ID = "YOUR_QQ_APP_ID";

        String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

        String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

        String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";

        /**
         * In OAuth the redirect URI sent must match the one registered for the app, so the two
         * must change together.
         */
        String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

        String WEIBO_SCOPE = "invitation_write";

        int ACCOUNT_TYPE = 10223;

        int SDKAppid = 0;
    }
}
