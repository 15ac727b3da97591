/*
 * Serializable area node for a country, province or city level, linked to its parent by parenId
 * and parentName, with a select flag.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

public class AreaModel implements Serializable {
    public static final String COUNTRY = "1";// 国家
    public static final String PRIVNCE = "2";// 省
    public static final String CITY = "3";
    public String id;// id
    public String name;// 名称
    public String parenId;// 父级ID
    public String type; // 类别
    public String parentName;// 父级的名字
    /**
     * 是否选择
     */
    public boolean select;

    public AreaModel() {

    }

    public AreaModel(String name) {

        this.name = name;
    }

    /**
     * The second argument becomes name; there is no separate field for it.
     */
    public AreaModel(String id, String call) {
        this.id = id;
        this.name = call;
    }

}
