/*
 * Mutable login result with public fields; from starts at 0.
 */
package com.km.login.model;

public class LoginCallback {

    public boolean success;

    public int errorType;

    public String errorMsg;

    public int from = 0;

    public boolean isNeedCompleteData;
}
