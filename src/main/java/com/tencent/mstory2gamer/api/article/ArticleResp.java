/*
 * Wraps a response body of a caller-chosen type D together with an int errCode and an Info holding
 * a time string. The accessors only read and write these fields.
 */
package com.tencent.mstory2gamer.api.article;

public class ArticleResp<D> {

    private D data;
    private int errCode;
    private Info info;

    public D getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public Info getInfo() {
        return info;
    }

    public void setData(D data) {
        this.data = data;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * Info keeps time as raw text, and nothing here parses it.
     */
    public static class Info {

        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
