package com.tencent.mstory2gamer.ui.webview.webshare;

/**
 * The share result handed back to the page, as JSON, through appShareResult: result 1 shared, 0 not.
 */
public class ShareInfo {
    private String title;
    private String content;
    private String link;
    private int result;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
