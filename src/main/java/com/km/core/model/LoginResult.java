/*
 * Receives a login response through public fields with no accessors. userInfo stays null, and the
 * int and boolean fields stay 0 or false, when their keys are absent.
 */
package com.km.core.model;

import com.google.gson.annotations.SerializedName;

public class LoginResult {

	@SerializedName("token")
	public String token;

	@SerializedName("isRegister")
	public boolean isRegister;

	@SerializedName("isGuess")
	public boolean isGuess;

	@SerializedName("userSig")
	public String userSig;

	@SerializedName("userInfo")
	public UserInfo userInfo;

	@SerializedName("isFirstLogin")
	public int isFirstLogin;

	@SerializedName("uid")
	public int uid;


}
