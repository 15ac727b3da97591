package com.tencent.mstory2gamer.common;

public class GameMessageType {

    /**
     * what
     */
    public interface CommonMessageType {

        /**
         * what key base value
         */
        int BASE = 0X10000000;

        /**
         * weixin result what key
         */
        int WHAT_WEIXIN_CODE = BASE + 1;

        /**
         * upload picture what key
         */
        int WHAT_SUBIMT_PIC = BASE + 2;

        /**
         * upload picture result what key
         */
        int WHAT_UPLOADPIC_FAIL = BASE + 3;
        int WHAT_UPLOADPIC_OK = BASE + 4;

        /**
         * 弹出popupwindow菜单
         */
        int DIALOG_CAMERA_MENUS = BASE + 5;

        /**
         * 弹出popupwindow菜单
         */
        int DIALOG_CAMERA_MENUS2 = BASE + 6;

        /**
         * 延时初始化
         */
        int WHAT_SYSTEMINIT_DELAYED = BASE + 7;

        /**
         * 拍照
         */
        int REQUEST_CAMERAPIC = 3333;

        /**
         * 图库
         */
        int REQUEST_GELLERYPIC = 3334;

        /**
         * 裁剪回来
         */
        int PHOTO_REQUEST_CUT = 3339;

        /**
         * 裁剪回来 刷新图像
         */
        int REFRESH_PHOTO = 3335;

        /**
         * Resumes the BASE offsets after WHAT_SYSTEMINIT_DELAYED (BASE + 7).
         */
        int WHAT_VERSION_UPGRADE = BASE + 0X8;
        int WHAT_APP_LIKE = BASE + 0X9;
        int WHAT_CDK = BASE + 0XA;
    }

    /**
     * request what
     */
    public interface RequestCode {

        /**
         * Codes run from BASE + 1 = 3 up to BASE + 9 = 11. 3 and 4 are the same numbers as other
         * request-code sets.
         */
        int BASE = 2;
        int SEX_SELECT = BASE + 1; //性别选择
        int PHONE_SELECT = BASE + 2; //手机号
        int BIRTHDAY_SELECT = BASE + 3; //生日
        int HOBBY_SELECT = BASE + 4; //爱好
        int AREA_SELECT = BASE + 5; //地区
        int EMAIL_SELECT = BASE + 6; //邮箱
        int ADDRESS_SELECT = BASE + 7; //地址
        int MEDAL_SELECT = BASE + 8; //勋章
        int GROUP_SETTING = BASE + 9; //群设置
    }
}
