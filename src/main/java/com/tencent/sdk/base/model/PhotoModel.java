/*
 * Serializable description of one picture: where it comes from, its URLs or local path, and its
 * display and upload flags. PHOTOTYPE converts between the source kind and the integers 0 to 4.
 */
package com.tencent.sdk.base.model;

import java.io.Serializable;

public class PhotoModel implements Serializable{
    public enum PHOTOTYPE {
        //网络资源图片
        WEB_PHOTO,
        //sdcard中的图片
        SDCARD_PHOTO,
        //assets里面的图片
        ASSETS_PHOTO,
        //drawable里面的图片
        DRAWABLE_PHOTO,

        CONTENT;
        /**
         * Maps 0 to 4 in declaration order; any other value, such as 7 or -1, falls back to
         * WEB_PHOTO.
         */
        public static PHOTOTYPE convert(int phototype){

            return (phototype==0?PHOTOTYPE.WEB_PHOTO:
                    (phototype==1?PHOTOTYPE.SDCARD_PHOTO:
                            (phototype==2?PHOTOTYPE.ASSETS_PHOTO:
                                    (phototype==3?PHOTOTYPE.DRAWABLE_PHOTO:
                                            (phototype==4?PHOTOTYPE.CONTENT:PHOTOTYPE.WEB_PHOTO))))) ;
        }


        /**
         * Inverse of convert, so convert(t.toValue()) returns t for every constant; the trailing 0
         * is never reached.
         */
        public int toValue(){


            return (this==PHOTOTYPE.WEB_PHOTO?0:
                    (this==PHOTOTYPE.SDCARD_PHOTO?1:
                            (this==PHOTOTYPE.ASSETS_PHOTO?2:

                                            (this==PHOTOTYPE.DRAWABLE_PHOTO?3:

                                                    (this==PHOTOTYPE.CONTENT?4:0)

                                            )
                            )
                    ) );

        }


    };

    public static final int MODE_ONE = 0;
    public static final int MODE_TWO = 1;


    /**
     * Defaults to WEB_PHOTO, the same kind convert returns for an unknown integer.
     */
    public PHOTOTYPE phototype = PHOTOTYPE.WEB_PHOTO;
    public String pic_Id ;
    public String url ;
    public String link;
    public String url_small ;
    public String url_medium ;
    public String url_large ;
    public String sd_path;
    public int drawable_id;
    public boolean isIsdefault;
    public boolean del_flag = false;
    //删除是否显示
    public boolean del_show = false;
    public boolean isdefault = false;
    public boolean no_pic_show = false;
    //得到的url的类型
    public int URLTYPE = 3;

    //上传状态
    public int  upload_flag = -1;

    /**
     * Defaults to MODE_ONE, one of the two layout constants above.
     */
    public int MODE_Layout = MODE_ONE;


}
