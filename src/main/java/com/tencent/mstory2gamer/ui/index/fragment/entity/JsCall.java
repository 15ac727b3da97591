/*
 * Plain data holder with getters only, so its fields are filled from the JSON by reflection. A
 * missing action stays 0 and a missing params stays null, so callers need to check params before
 * reading its strings.
 */
package com.tencent.mstory2gamer.ui.index.fragment.entity;

/**
 * A call from a web page through NativeInterface.call(json), read with Gson:
 * {"action":n,"params":{"qq":"…","title":"…","content":"…","link":"…","time":"…"}}.
 */
public class JsCall {
    private int action;
    /**
     * Null when the JSON has no params object.
     */
    private Params params;

    public int getAction() {
        return action;
    }

    public Params getParams() {
        return params;
    }

    /**
     * Every field is a string, and any key absent from the JSON stays null.
     */
    public static class Params {
        private String qq;
        private String title;
        private String content;
        private String link;
        private String time;

        public String getQq() {
            return qq;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getTime() {
            return time;
        }
    }
}
