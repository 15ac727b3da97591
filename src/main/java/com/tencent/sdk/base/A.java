/*
 * Empty public class with no fields or methods of its own.
 */
package com.tencent.sdk.base;

public class A {

}
