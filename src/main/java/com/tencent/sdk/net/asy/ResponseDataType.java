package com.tencent.sdk.net.asy;

public class ResponseDataType
{
    /**
     * AsynewCallResult parses only JSON and CONTENT. XML and FILE leave jsonObject unset.
     */
    public enum ResponseType{
        /**以json返回*/
        JSON ,
        /**返回XML*/
        XML ,
        /**返回content前边有信息.. ajax的*/
        CONTENT ,
        FILE,
    }

    /***请求类型*/
    public enum RequestType{
        /**文件上传*/
        UPLOAD,
        /**文件下载*/
        DOWNLOAD,

        /**支持cdata的XML*/
        CDATA,
    }
}
