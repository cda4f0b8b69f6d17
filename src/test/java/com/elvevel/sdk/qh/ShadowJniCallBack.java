/*
 * Test stand-in for the native game (libelvevel, not here): a shadow of JniCallBack that records
 * each call reaching its natives, with its values, in the order they arrive.
 */
package com.elvevel.sdk.qh;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(JniCallBack.class)
public class ShadowJniCallBack {
	/**
	 * Static and never cleared here, so users clear it between cases, as SdkProxyTest does after
	 * setup.
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void nativeLogout() {
		calls.add("logout");
	}

	@Implementation
	protected static void nativeInitResult(int code) {
		calls.add("initResult " + code);
	}

	@Implementation
	protected static void nativeLoginSuccess(String userId, String userName, String token) {
		// The values are joined with "|", so an empty user name shows as two bars, as in "0||tok".
		calls.add("loginSuccess " + userId + "|" + userName + "|" + token);
	}

	@Implementation
	protected static void nativeLoginError(int errCode, String errDesc) {
		// Code and description are joined by one space, and the description keeps any spaces of
		// its own.
		calls.add("loginError " + errCode + " " + errDesc);
	}

	@Implementation
	protected static void nativePayResult(int code, String msg) {
		calls.add("payResult " + code + " " + msg);
	}
}
