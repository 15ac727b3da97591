/*
 * Turns a fishing level into a rank label and a fish name into an icon URL, both through fixed
 * if-else tables. getFishIcon returns an empty string when the name matches none of its twelve
 * entries.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.mstory2gamer.utils.StringUtils;

public class FishModel {

    /**
     * Bands are 80 levels wide from 0 up to 879, except the last one, 880 to 999, which is 120
     * wide; 1000 and above gets the top label. The first test has no lower bound and also catches
     * negatives, so every int falls into some branch: 250 lands in 240–319 and gives 初级 4阶段, and
     * -5 gives 初级 1阶段.
     */
    public static String getFishStr(int level) {

        // This empty initial value is never returned, because the branches cover every level.
        String levelStr="";

        if(level<=79){
            levelStr="初级 1阶段";
        }else if(level>=80&&level<=159){
            levelStr="初级 2阶段";
        }else if(level>=160&&level<=239){
            levelStr="初级 3阶段";
        }else if(level>=240&&level<=319){
            levelStr="初级 4阶段";
        }else if(level>=320&&level<=399){
            levelStr="中级 1阶段";
        }else if(level>=400&&level<=479){
            levelStr="中级 2阶段";
        }else if(level>=480&&level<=559){
            levelStr="中级 3阶段";
        }else if(level>=560&&level<=639){
            levelStr="中级 4阶段";
        }else if(level>=640&&level<=719){
            levelStr="高级 1阶段";
        }else if(level>=720&&level<=799){
            levelStr="高级 2阶段";
        }else if(level>=800&&level<=879){
            levelStr="高级 3阶段";
        }else if(level>=880&&level<=999){
            levelStr="高级 4阶段";
        }else if(level>=1000){
            levelStr="专业 渔夫";
        }
        return levelStr;
    }

    /**
     * Exact match on the name via StringUtils.equals; the first equal entry wins. Names outside
     * the table give an empty string, so callers must treat empty as no icon.
     */
    public static String getFishIcon(String name) {

        String fishIcon="";
        if (StringUtils.equals(name, "黄金鳉鱼")) {
            fishIcon="http://images.example/fish_icon/30000540.png";

        } else if (StringUtils.equals(name, "黄金鲸鱼")) {
            fishIcon="http://images.example/fish_icon/30000551.png";

        } else if (StringUtils.equals(name, "黄金贝")) {
            fishIcon="http://images.example/fish_icon/30000550.png";

        } else if (StringUtils.equals(name, "黄金海马")) {
            fishIcon="http://images.example/fish_icon/30000549.png";

        } else if (StringUtils.equals(name, "黄金龟")) {
            fishIcon="http://images.example/fish_icon/30000548.png";

        } else if (StringUtils.equals(name, "黄金鲍")) {
            fishIcon="http://images.example/fish_icon/30000547.png";

        } else if (StringUtils.equals(name, "黄金龙虾")) {
            fishIcon="http://images.example/fish_icon/30000546.png";

        } else if (StringUtils.equals(name, "黄金海星")) {
            fishIcon="http://images.example/fish_icon/30000545.png";

        } else if (StringUtils.equals(name, "黄金海螺")) {
            fishIcon="http://images.example/fish_icon/30000544.png";

        } else if (StringUtils.equals(name, "黄金鲷")) {
            fishIcon="http://images.example/fish_icon/30000543.png";

        } else if (StringUtils.equals(name, "黄金章鱼")) {
            fishIcon="http://images.example/fish_icon/30000542.png";

        } else if (StringUtils.equals(name, "黄金海带")) {
            fishIcon="http://images.example/fish_icon/30000541.png";

        }
        return fishIcon;
    }
}
