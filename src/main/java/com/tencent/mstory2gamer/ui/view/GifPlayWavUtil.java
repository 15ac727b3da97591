/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.mstory2gamer.ui.view;

public class GifPlayWavUtil {
}
