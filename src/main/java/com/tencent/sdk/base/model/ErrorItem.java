/*
 * Value holder for an error code kept as a string, a message, an optional aid and an open flag
 * that defaults to false.
 */
package com.tencent.sdk.base.model;

public  class ErrorItem {
    private  String errorCode;
    private String  errorMessage;
    private String aid;
    private boolean open = false;

    /**
     * The int code is stored as text, so 404 becomes "404".
     */
    public ErrorItem(int errorCode, String errorMessage) {
        this.errorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }

    public ErrorItem(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ErrorItem(String errorCode, String errorMessage, String aid) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.aid = aid;
    }

    /**
     * Takes the message first and the code second, the reverse of the other constructors, so
     * swapped arguments still compile.
     */
    public ErrorItem(String errorMessage, String errorCode, String aid, boolean open) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
        this.aid = aid;
        this.open = open;
    }

    public String getAid() {
        return aid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isOpen() {
        return open;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Example: aid null, code "404" and message "gone" give aid=null,errorCode=404
     * ,errorMessage:gone.
     */
    @Override
    public String toString() {
        return "aid="+aid+",errorCode=" + errorCode + " ,errorMessage:" + errorMessage;
    }
}
