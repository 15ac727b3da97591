/*
 * Public-field holder for an achievement's description, image URL and time text.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 成就
 *
 */
public class AchievementModel {
    public String desc;
    public String img_url;
    public String time;
}
