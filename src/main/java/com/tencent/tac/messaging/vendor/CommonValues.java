/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.tac.messaging.vendor;

public class CommonValues {
}
