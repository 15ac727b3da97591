/*
 * Final class with no members, so it holds no state and behavior.
 */
package com.tencent.mstory2gamer.ui.index.fragment.entity;

public final class FetchBanner {
}
