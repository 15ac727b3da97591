/*
 * Holds one public, mutable actionParam string, set by the constructor and read directly or
 * through the getter.
 */
package com.tencent.mstory2gamer.api.model.im;

public class Typing {
    public Typing(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getActionParam() {

        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String actionParam;
}
