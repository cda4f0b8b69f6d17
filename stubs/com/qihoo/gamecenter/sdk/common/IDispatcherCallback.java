/* Stand-in for the 360 game SDK's callback (sign-in and billing are not rebuilt here). */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
