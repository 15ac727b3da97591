/*
 * Empty public class with no fields, methods or constructors declared.
 */
package com.tencent.sdk.net;

public class A {
}
