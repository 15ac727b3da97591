/*
 * Empty class with no fields or methods of its own.
 */
package com.tencent.sdk.base.model;

public class UIData {
}
