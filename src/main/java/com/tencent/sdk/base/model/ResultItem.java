/*
 * Empty Serializable class with no fields or methods of its own.
 */
package com.tencent.sdk.base.model;

import java.io.Serializable;

public class ResultItem implements Serializable {
}
