/*
 * A name plus a public select flag, which starts false until set.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

public class ConstellationModel implements Serializable {

    public ConstellationModel(String name) {
        this.name = name;
    }

    public String name;
    public boolean select;

}
