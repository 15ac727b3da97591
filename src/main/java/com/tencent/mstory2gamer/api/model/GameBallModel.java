/*
 * Plain data holder for a ball-game entry: four String fields (id, name, team, type) and six int
 * fields, reached only through getters and setters with no checks.
 */
package com.tencent.mstory2gamer.api.model;

public class GameBallModel {
    /**
     * The six int fields default to 0 until set, so a 0 read back can mean the value was never
     * assigned.
     */
    private int flagCircleResId;
    private int flagResId;
    /**
     * String fields start null, so code comparing id, team or type should allow for an unset
     * value.
     */
    private String id;
    private int manPResId;
    private int manResId;
    private String name;
    private String team;
    private String type;
    private int womanPResId;
    private int womanResId;

    /**
     * Accessors come in plain get/set pairs and nothing derives one field from another, so each
     * value has to be set on its own.
     */
    public int getFlagCircleResId() {
        return flagCircleResId;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public String getId() {
        return id;
    }

    public int getManPResId() {
        return manPResId;
    }

    public int getManResId() {
        return manResId;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getType() {
        return type;
    }

    public int getWomanPResId() {
        return womanPResId;
    }

    public int getWomanResId() {
        return womanResId;
    }

    public void setFlagCircleResId(int flagCircleResId) {
        this.flagCircleResId = flagCircleResId;
    }

    public void setFlagResId(int flagResId) {
        this.flagResId = flagResId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManPResId(int manPResId) {
        this.manPResId = manPResId;
    }

    public void setManResId(int manResId) {
        this.manResId = manResId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWomanPResId(int womanPResId) {
        this.womanPResId = womanPResId;
    }

    public void setWomanResId(int womanResId) {
        this.womanResId = womanResId;
    }
}
