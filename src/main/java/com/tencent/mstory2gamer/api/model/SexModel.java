/*
 * Serializable sex choice: sex_ holds a TYPE_ code, defaulting to TYPE_MAN, next to a text label
 * and a select flag.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

public class SexModel implements Serializable {
    public static final int TYPE_DOUBLE = 0;
	public static final int TYPE_MAN = 1;
	public static final int TYPE_WOMAN = 2;
	public int sex_ = TYPE_MAN;
	public String sex;
	public boolean select;
}
