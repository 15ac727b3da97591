/*
 * Plain bean for one configuration entry with a type, id, name, image address and link. Each is a
 * string with a getter and a setter.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * One entry of the game configuration list (app-server.xml): its type, id, name, image and link.
 */
public class GameAreaModel {
    /**
     * A category key kept as text; no value is checked or limited here.
     */
    private String type;
    private String id;
    private String name;
    private String imageUrl;
    private String link;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
