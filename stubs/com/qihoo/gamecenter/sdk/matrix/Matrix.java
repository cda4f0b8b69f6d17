/*
 * Stand-in for the 360 game SDK's Matrix (sign-in and billing are not rebuilt here). It opens no
 * screen: it keeps the intent of the last call, and answers a callback at once with the JSON set
 * for that intent's function_code by a test's own call to setAnswer. With none set, the player
 * closed the screen: login cancelled, payment cancelled (unpaid), or back to the game.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {
	private static final Map<Integer, String> sAnswers = new HashMap<Integer, String>();
	private static boolean sInit = false;
	private static Intent sLastIntent = null;

	public static void init(Context context) {
		sInit = true;
	}

	public static void destroy(Context context) {
		sInit = false;
	}

	public static boolean isInit() {
		return sInit;
	}

	public static Intent getLastIntent() {
		return sLastIntent;
	}

	/** Sets the answer for function_code; null restores the player closing the screen. */
	public static void setAnswer(int functionCode, String json) {
		sAnswers.put(functionCode, json);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		sLastIntent = intent;
		if (callback != null) {
			int functionCode = intent.getIntExtra("function_code", 0);
			String answer = sAnswers.get(functionCode);
			if (answer == null) {
				answer = functionCode == 257 ? "{\"errno\":-1}"
						: functionCode == 1025 ? "{\"error_code\":-1}" : "{\"which\":0}";
			}
			callback.onFinished(answer);
		}
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		execute(context, intent, callback);
	}
}
