/*
 * Declares an empty CommentAdapter class with no members.
 */
package com.tencent.mstory2gamer.ui.adapter;

public class CommentAdapter {
}
