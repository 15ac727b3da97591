/*
 * Serializable progress record for one trophy of the current role, held as eight private String
 * fields with getter and setter pairs. Grades, points, state and completion date all stay as text,
 * so comparing grades or summing points needs parsing by the caller. No method relates the current
 * grade to the total grade.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * 当前角色的奖杯系统进度
 */
public class TrophyModel implements Serializable {

    /**
     * 完成日期
     */
    private String DateCompleted;
    /**
     * 当前等级
     */
    private String TrophyCurrentGrade;
    /**
     * 奖杯id
     */
    private String TrophyID;
    /**
     * 奖杯名称
     */
    private String TrophyName;
    /**
     * 奖杯对应的积分
     */
    private String TrophyPoint;
    /**
     * 奖杯完成状态
     */
    private String TrophyState;
    /**
     * 奖杯总共的等级
     */
    private String TrophyTotalGrade;
    /**
     * 奖杯类型
     */
    private String TrophyType;

    public String getDateCompleted() {
        return DateCompleted;
    }

    public String getTrophyCurrentGrade() {
        return TrophyCurrentGrade;
    }

    public String getTrophyID() {
        return TrophyID;
    }

    public String getTrophyName() {
        return TrophyName;
    }

    /**
     * Returned as text. For example, summing "10" and "5" by concatenation gives "105", so parse
     * the values before adding them.
     */
    public String getTrophyPoint() {
        return TrophyPoint;
    }

    public String getTrophyState() {
        return TrophyState;
    }

    public String getTrophyTotalGrade() {
        return TrophyTotalGrade;
    }

    public String getTrophyType() {
        return TrophyType;
    }

    /**
     * The fields are capitalized, so each parameter differs from its field only in case, and the
     * bare assignment writes the field without needing this.
     */
    public void setDateCompleted(String dateCompleted) {
        DateCompleted = dateCompleted;
    }

    public void setTrophyCurrentGrade(String trophyCurrentGrade) {
        TrophyCurrentGrade = trophyCurrentGrade;
    }

    public void setTrophyID(String trophyID) {
        TrophyID = trophyID;
    }

    public void setTrophyName(String trophyName) {
        TrophyName = trophyName;
    }

    public void setTrophyPoint(String trophyPoint) {
        TrophyPoint = trophyPoint;
    }

    public void setTrophyState(String trophyState) {
        TrophyState = trophyState;
    }

    public void setTrophyTotalGrade(String trophyTotalGrade) {
        TrophyTotalGrade = trophyTotalGrade;
    }

    public void setTrophyType(String trophyType) {
        TrophyType = trophyType;
    }

}
