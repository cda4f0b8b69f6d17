/*
 * Robolectric tests that call SdkProxy's static methods as the native game does and check two
 * outputs: the intent handed to the Matrix stub, and the native callbacks recorded by
 * ShadowJniCallBack. The stub replies at once, so each test chooses the SDK's JSON answer for a
 * function code with Matrix.setAnswer before making the call. The pay test depends on an earlier
 * Login and SetLoginInfo, whose token and role are carried into the payment request.
 */
package com.elvevel.sdk.qh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Process;

import com.elvevel.qs.qh.jjqsGame;
import com.elvevel.qs.qh.wxapi.WXEntryActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

/** Each SdkProxy job, called as the native game calls it once the game screen is up. */
@RunWith(RobolectricTestRunner.class)
public class SdkProxyTest {
	private static final String TOKEN_ANSWER = "{\"errno\":0,\"data\":{\"access_token\":\"tok\"}}";
	/**
	 * A static list shared with the shadow, so it outlives each test. It is cleared after setup so
	 * that calls made while the screen starts are not counted.
	 */
	private final List<String> calls = ShadowJniCallBack.calls;
	private jjqsGame game;

	@Before
	public void startGameScreen() {
		game = Robolectric.buildActivity(jjqsGame.class).setup().get();
		calls.clear();
	}

	@Test
	public void initSdkSendsInitResult() {
		SdkProxy.InitSdk("appId", "appKey");
		assertEquals(List.of("initResult 10000"), calls);
	}

	@Test
	public void loginAnswersReachNativeGame() {
		Matrix.setAnswer(257, null);
		// With a null answer the stub replies errno -1, which gives the first loginError.
		SdkProxy.Login(0);
		Intent asked = Matrix.getLastIntent();
		assertEquals(257, asked.getIntExtra("function_code", 0));
		assertTrue(asked.getBooleanExtra("login_show_close_icon", false));
		assertFalse(asked.getBooleanExtra("need_activation_code", true));
		// No errno reads as cancelled too; a token without cancel logs in; no token sends nothing.
		for (String answer : new String[] {"{\"data\":{\"access_token\":\"t\"}}", "{\"errno\":0,\"data\":{}}", TOKEN_ANSWER}) {
			Matrix.setAnswer(257, answer);
			SdkProxy.Login(0);
		}
		// Four logins give three calls: the errno-less answer gives the second error, and the
		// errno-0 answer without a token gives none. In "0||tok" the user id is 0, the user name
		// is empty and the token is tok.
		assertEquals(List.of("loginError 10001 用户取消登陆", "loginError 10001 用户取消登陆",
				"loginSuccess 0||tok"), calls);
	}

	@Test
	public void payCarriesRoleAndUserAndReportsResult() {
		Matrix.setAnswer(257, TOKEN_ANSWER);
		SdkProxy.Login(0);
		// Only the first call's role is sent with the payment; the "levelup" call with r2 does not
		// replace it.
		SdkProxy.SetLoginInfo("enter", "r1", "Hero", "5", "s1", "North", "0", "1", "Guild");
		SdkProxy.SetLoginInfo("levelup", "r2", "Other", "6", "s2", "South", "0", "1", "Guild");
		SdkProxy.SetSdkUserInfo("u9", "msg");
		calls.clear();

		Matrix.setAnswer(1025, null);
		SdkProxy.Pay("o1", "p1", "Gem", 9.99f, "http://notify");
		Bundle asked = Matrix.getLastIntent().getExtras();
		assertEquals(1025, asked.getInt("function_code"));
		// The price is sent as a string in hundredths, so 9.99f becomes "999".
		assertEquals("999", asked.getString("amount"));
		assertEquals("jjqs", asked.getString("app_name"));
		assertEquals("tok", asked.getString("access_token"));
		assertEquals("Hero", asked.getString("app_user_name"));
		assertEquals("r1", asked.getString("app_user_id"));
		// qihoo_user_id comes from SetSdkUserInfo, not from the login answer.
		assertEquals("u9", asked.getString("qihoo_user_id"));
		assertEquals("o1", asked.getString("app_order_id"));
		assertEquals("http://notify", asked.getString("notify_uri"));
		for (int code : new int[] {0, 1}) {
			Matrix.setAnswer(1025, "{\"error_code\":" + code + "}");
			SdkProxy.Pay("o1", "p1", "Gem", 1f, "");
		}
		// The first entry comes from the earlier Pay with no answer set (error_code -1,
		// cancelled). After it, error_code 0 gives success and 1 gives failure.
		assertEquals(List.of("payResult 10002 支付取消", "payResult 10000 支付成功", "payResult 10001 支付失败"), calls);

		// An expired token asks to log in again: only OK closes the dialog, and it logs out.
		calls.clear();
		Matrix.setAnswer(1025, "{\"error_code\":4009911}");
		SdkProxy.Pay("o1", "p1", "Gem", 1f, "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		// Nothing reaches the native game while the dialog is up.
		assertTrue(calls.isEmpty());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the queued logout run before the check.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("logout"), calls);
	}

	@Test
	public void quitKeepsOrEndsTheGame() {
		Matrix.setAnswer(2050, null);
		// With no answer the stub replies which 0, and the game keeps running.
		SdkProxy.Logout(0);
		assertEquals(2050, Matrix.getLastIntent().getIntExtra("function_code", 0));
		assertFalse(game.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		Matrix.setAnswer(2050, "{\"which\":1}");
		// which 1 finishes the game screen and kills the process.
		SdkProxy.Logout(0);
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void showDialogShowsEngineDialog() {
		SdkProxy.showDialog("hello");
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The title is fixed; only the message comes from the argument.
		assertEquals("提 示", dialog.getTitle().toString());
		assertEquals("hello", dialog.getMessage().toString());
	}

	@Test
	public void weChatEntryHandsIntentToSdk() {
		Intent intent = new Intent().putExtra("_wxapi_command_type", 1);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
		Intent handed = Matrix.getLastIntent();
		// The entry screen passes its own extras on with function_code 2070 and then finishes.
		assertEquals(2070, handed.getIntExtra("function_code", 0));
		assertEquals(1, handed.getIntExtra("_wxapi_command_type", 0));
		assertTrue(entry.isFinishing());

		// Extras with a value of an unknown type code can't be unparcelled.
		Parcel parcel = Parcel.obtain();
		parcel.writeInt(16);
		parcel.writeInt(0x4C444E42);
		parcel.writeInt(1);
		parcel.writeString("k");
		parcel.writeInt(999);
		parcel.setDataPosition(0);
		Intent unreadable = new Intent().replaceExtras(parcel.readBundle());
		entry = Robolectric.buildActivity(WXEntryActivity.class, unreadable).create().get();
		// The entry screen still finishes, and Matrix receives no new intent, so the unreadable
		// extras stop the hand-off without ending the test in an exception.
		assertTrue(entry.isFinishing());
		assertSame(handed, Matrix.getLastIntent());
	}
}
