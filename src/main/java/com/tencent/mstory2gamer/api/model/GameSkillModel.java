/*
 * Plain data holder for life-skill progress: nine skills each carry a level field and an
 * experience field, plus one lone decorative score, for nineteen String fields in all. Every field
 * has a getter and setter that store and return the value unchanged. There is no parsing, no range
 * check and no link between a level and its experience, so keeping each pair consistent is up to
 * whoever fills the object.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 生活技能的等级与经验
 */
public class GameSkillModel {
    /**
     * Fields come in _level/_point pairs per skill; an unset pair reads back as null, not "0".
     */
    private String alchemist_level;//炼金等级
    private String alchemist_point;//炼金经验
    private String blacksmith_level;//锻造等级
    private String blacksmith_point;//锻造经验
    private String collection_level;//神秘物品等级
    private String collection_point;//神秘物品经验
    private String cooking_level;//料理等级
    private String cooking_point;//料理经验
    private String craft_level;//物品制作等级
    private String craft_point;//物品制作经验
    private String cultivation_level;//灵草栽培等级
    private String cultivation_point;//灵草栽培经验
    private String decoration_level;//装饰等级
    private String decoration_point;//装饰经验
    /**
     * decorative_score has no level partner, unlike every other field here.
     */
    private String decorative_score;//古董鉴定得分
    private String husbandry_level;//灵兽培育等级
    private String husbandry_point;//灵兽培育经验
    private String mining_level;//采矿等级
    private String mining_point;//采矿经验

    /**
     * Getters return raw text, and comparing levels as Strings orders "10" before "9", so parse to
     * a number first when ranking levels or summing experience.
     */
    public String getAlchemist_level() {
        return alchemist_level;
    }

    public String getAlchemist_point() {
        return alchemist_point;
    }

    public String getBlacksmith_level() {
        return blacksmith_level;
    }

    public String getBlacksmith_point() {
        return blacksmith_point;
    }

    public String getCollection_level() {
        return collection_level;
    }

    public String getCollection_point() {
        return collection_point;
    }

    public String getCooking_level() {
        return cooking_level;
    }

    public String getCooking_point() {
        return cooking_point;
    }

    public String getCraft_level() {
        return craft_level;
    }

    public String getCraft_point() {
        return craft_point;
    }

    public String getCultivation_level() {
        return cultivation_level;
    }

    public String getCultivation_point() {
        return cultivation_point;
    }

    public String getDecoration_level() {
        return decoration_level;
    }

    public String getDecoration_point() {
        return decoration_point;
    }

    public String getDecorative_score() {
        return decorative_score;
    }

    public String getHusbandry_level() {
        return husbandry_level;
    }

    public String getHusbandry_point() {
        return husbandry_point;
    }

    public String getMining_level() {
        return mining_level;
    }

    public String getMining_point() {
        return mining_point;
    }

    /**
     * Setters accept any String, including null or non-numeric text, and overwrite the previous
     * value without touching the paired level or experience field.
     */
    public void setAlchemist_level(String alchemist_level) {
        this.alchemist_level = alchemist_level;
    }

    public void setAlchemist_point(String alchemist_point) {
        this.alchemist_point = alchemist_point;
    }

    public void setBlacksmith_level(String blacksmith_level) {
        this.blacksmith_level = blacksmith_level;
    }

    public void setBlacksmith_point(String blacksmith_point) {
        this.blacksmith_point = blacksmith_point;
    }

    public void setCollection_level(String collection_level) {
        this.collection_level = collection_level;
    }

    public void setCollection_point(String collection_point) {
        this.collection_point = collection_point;
    }

    public void setCooking_level(String cooking_level) {
        this.cooking_level = cooking_level;
    }

    public void setCooking_point(String cooking_point) {
        this.cooking_point = cooking_point;
    }

    public void setCraft_level(String craft_level) {
        this.craft_level = craft_level;
    }

    public void setCraft_point(String craft_point) {
        this.craft_point = craft_point;
    }

    public void setCultivation_level(String cultivation_level) {
        this.cultivation_level = cultivation_level;
    }

    public void setCultivation_point(String cultivation_point) {
        this.cultivation_point = cultivation_point;
    }

    public void setDecoration_level(String decoration_level) {
        this.decoration_level = decoration_level;
    }

    public void setDecoration_point(String decoration_point) {
        this.decoration_point = decoration_point;
    }

    public void setDecorative_score(String decorative_score) {
        this.decorative_score = decorative_score;
    }

    public void setHusbandry_level(String husbandry_level) {
        this.husbandry_level = husbandry_level;
    }

    public void setHusbandry_point(String husbandry_point) {
        this.husbandry_point = husbandry_point;
    }

    public void setMining_level(String mining_level) {
        this.mining_level = mining_level;
    }

    public void setMining_point(String mining_point) {
        this.mining_point = mining_point;
    }
}
