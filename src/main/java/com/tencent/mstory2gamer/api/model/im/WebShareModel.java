package com.tencent.mstory2gamer.api.model.im;

/**
 * A web page shared into a chat as a custom message: title, description, address and picture.
 */
public class WebShareModel {
    private String title;
    private String description;
    private String url;
    private String photo;

    public WebShareModel(String title, String description, String url, String photo) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getPhoto() {
        return photo;
    }
}
