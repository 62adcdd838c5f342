/*
 * Declares getSignKey as native, so its string comes from native code.
 */
package com.km.core.utils;

public class SignKeyUtil {

    public native static String getSignKey();
}
