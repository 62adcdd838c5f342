package com.km.core.model;

import kf.c_2;

public class LoginResult {

	@c_2("token")
	public String token;

	@c_2("isRegister")
	public boolean isRegister;

	@c_2("isGuess")
	public boolean isGuess;

	@c_2("userSig")
	public String userSig;

	@c_2("userInfo")
	public UserInfo userInfo;

	/**
	 * This is an int, not a boolean like isRegister.
	 */
	@c_2("isFirstLogin")
	public int isFirstLogin;

	@c_2("uid")
	public int uid;


}
