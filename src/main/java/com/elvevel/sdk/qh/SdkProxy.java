/*
 * Bridges the game to the Matrix SDK through static methods that all act on one attached activity.
 * Most public calls post their work to the UI thread, build an Intent for ContainerActivity
 * carrying a function_code, and hand it to Matrix with one of three callbacks. Those callbacks
 * parse the JSON result and report back through JniCallBack. State shared across calls includes
 * the init flags, the access token from login, the user id, and the role details stored by
 * SetLoginInfo, which Pay later reads. setAttachActivity must run before any other call.
 */
package com.elvevel.sdk.qh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.elvevel.qs.qh.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkProxy{
	private static Activity s_attachActivity;
	/**
	 * isInit and needInitCallBack form a handshake between SDK init and the InitSdk request:
	 * whichever happens second reports result 10000.
	 */
	private static Boolean isInit= false;
	private static Boolean needInitCallBack= false;
	private static String TAG= "cocos2d-x debug info";
	/**
	 * Set by the login callback, or null if parsing failed; Pay sends it as access_token.
	 */
	private static String mToken= null;
	private static String mUserId= null;
	/**
	 * Role details saved by SetLoginInfo on an "enter" event. Pay reads roleName and roleId from
	 * here and gets null if nothing was saved.
	 */
	private static Bundle loginInfo= new Bundle();
	/**
	 * Sent as screen_orientation in every SDK request; nothing here changes it.
	 */
	private static boolean mIsLandScape= true;

	/**
	 * Stores the activity that every other method uses, and initializes the SDK at once.
	 */
	public static void setAttachActivity(Activity activity){
		s_attachActivity = activity;
		initSdkOnCreate();
	}

	/**
	 * Initializes Matrix against the attached activity. If InitSdk already asked for a result, it
	 * delivers the pending 10000 and clears the request.
	 */
	public static void initSdkOnCreate(){
		Matrix.init(s_attachActivity);
		isInit= true;
		if( needInitCallBack ){
			Log.d(TAG, "initSdkOnCreate success initCallBack");
			JniCallBack.initResult(10000);
			needInitCallBack= false;
		}
	}

	/**
	 * appId and appKey are not used; on the UI thread this only reports the init result or defers
	 * it.
	 */
	public static void InitSdk(String appId, String appKey){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
				if( isInit ){
					Log.d(TAG,"InitSdk isInit");
					JniCallBack.initResult(10000);
				}else{
					Log.d(TAG,"InitSdk needInitCallBack");
					needInitCallBack= true;
				}
			}
		});
	}

	/**
	 * Releases Matrix for the attached activity; jjqsGame.onDestroy calls it.
	 */
	public static void disposeSdk(){
		Matrix.destroy( s_attachActivity );
	}

	public static void SetScreenOrientation(int orientation){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	public static void SetDebugMode(int func){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
				if( 1 == func ){
				}
			}
		});
	}

	public static void SetExitPlatformListener(){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	public static void SetLogoutListener(){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	/**
	 * Returns data.access_token from the JSON text, or null if the text is not JSON or either key
	 * is missing.
	 */
	private static String getAccessToken(String content) {
		String accessToken = null;
		try {
			JSONObject data = new JSONObject(content);
			JSONObject sessionObj = data.getJSONObject("data");
			accessToken = sessionObj.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	/**
	 * A result with no numeric errno counts as a cancel, because optInt falls back to -1. Text
	 * that is not JSON counts as not cancelled. Example: {"errno":0} gives false, {} gives true.
	 */
	private static boolean isCancelLogin(String content){
		try {
			int errno = new JSONObject(content).optInt("errno", -1);
			if (-1 == errno) {
				Log.d(TAG, "isCancelLogin true");
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Login outcome: a cancel goes to loginError with 10001, and a non-empty token goes to
	 * loginSuccess with user id "0" and an empty name. A null or empty token is only logged, so
	 * JniCallBack is not called.
	 */
	private static IDispatcherCallback mLoginCallback= new IDispatcherCallback(){
		public void onFinished(String data){
			// the login result carries the access token, so it is not logged
			Log.e( TAG, "loginCallback");
			if( isCancelLogin(data) ){
				JniCallBack.loginError( 10001, "用户取消登陆" );
			}else{
				mToken = getAccessToken(data);
				if ( ( null != mToken ) && ( !mToken.equals("") ) ){
					JniCallBack.loginSuccess("0", "", mToken);
				}else{
					Log.e( TAG, "get access_token failed!");
				}
			}
		}
	};

	/**
	 * Maps error_code to payResult codes: 0 gives 10000, -1 gives 10002, 1 gives 10001. Null or
	 * empty data, text that is not JSON, and unlisted codes send nothing. A missing error_code
	 * reads as 0 and so reports success.
	 */
	private static IDispatcherCallback mPayCallback= new IDispatcherCallback(){
		public void onFinished( String data ){
			Log.d(TAG, "mPayCallback, data:" + data);

			if (null != data && !data.equals("")) {
				try {
					JSONObject jsonRes = new JSONObject(data);

					// error_code： 0 支付成功， -1 支付取消， 1 支付失败
					int errorCode = jsonRes.optInt("error_code");
					switch (errorCode) {
					case 0:
						// 支付成功
						JniCallBack.payResult( 10000, "支付成功" );
						break;

					// Instead of a pay result, a dialog that cannot be cancelled is shown; its one
					// button triggers JniCallBack.logout.
					case 4009911:
					case 4010201:
						// token过期，要提示重新登录
						new AlertDialog.Builder(s_attachActivity)
								.setTitle("提 示")
								.setMessage("登录状态已失效,点确定重新登录。")
								.setCancelable(false)
								.setPositiveButton("确 定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												JniCallBack.logout();
											}
										}).show();
						break;

					case -1:
						JniCallBack.payResult( 10002, "支付取消" );
						break;

					case 1:
						JniCallBack.payResult( 10001, "支付失败" );
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Result of the screen started by Logout. A which of 0 leaves everything running; any other
	 * value, including a missing key read as -1, finishes the activity and kills the process. Text
	 * that is not JSON only prints a stack trace.
	 */
	private static  IDispatcherCallback mQuitCallback = new  IDispatcherCallback() {       
		public void onFinished(String data) {  
			try {  
				JSONObject jsonRes = new JSONObject(data);  
				int which = jsonRes.optInt("which", -1); 
				switch( which ){
					case 0:                              
						break;
					default:
						s_attachActivity.finish();                                   
						android.os.Process.killProcess(android.os.Process.myPid());
					break;
				}
			} catch (Exception e) {  
				e.printStackTrace(); 
			}
		}
	};

	/**
	 * Extras for the SDK login screen, which Login runs through Matrix.execute.
	 */
	private static Intent getLoginIntent(){
		Intent intent= new Intent(s_attachActivity, ContainerActivity.class);  
		intent.putExtra("screen_orientation", mIsLandScape);   
		intent.putExtra("function_code", 257);  
		intent.putExtra("login_show_close_icon", true);   
		intent.putExtra("support_offline", false);
		intent.putExtra("show_autologin_switch", true); 
		intent.putExtra("hide_wellcom", true);
		intent.putExtra("need_activation_code", false); //不须要激活直接进游戏
		intent.putExtra("autologin_noui", false);
		intent.putExtra("show_dlg_on_failed_autologin", true);
		return intent;
	}
	
	/**
	 * flag is not used; this posts the login launch to the UI thread, and mLoginCallback receives
	 * the result.
	 */
	public static void Login(int flag){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
				Intent intent= getLoginIntent();
				Matrix.execute(s_attachActivity, intent, mLoginCallback);
			}
		});
	}

	/**
	 * Starts function_code 2050 through Matrix.invokeActivity; its result goes to mQuitCallback,
	 * which can finish the activity and kill the process.
	 */
	public static void Logout(int flag){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
				Bundle props = new Bundle();
				props.putBoolean("screen_orientation", mIsLandScape);
				props.putInt("function_code", 2050);
				Intent intent= new Intent(s_attachActivity, ContainerActivity.class);
				intent.putExtras(props);
				Matrix.invokeActivity(s_attachActivity, intent, mQuitCallback);
			}
		});
	}

	/**
	 * Only the id is kept, for Pay's qihoo_user_id; msg is not used.
	 */
	public static void SetSdkUserInfo(String userId, String msg){
		mUserId= userId;
	}

	/**
	 * Only infoType "enter" stores the values, and each store overwrites the previous ones; any
	 * other type is ignored. infoType must not be null, because equals is called on it.
	 */
	public static void SetLoginInfo(final String infoType, final String roleId, final String roleName, final String roleLevel, final String serverId, final String serverName, final String balance, final String viplevel, final String partyName){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
				if( infoType.equals("enter") ){
					loginInfo.putString("roleId", roleId);
					loginInfo.putString("roleName", roleName);
					loginInfo.putString("roleLevel", roleLevel);
					loginInfo.putString("serverId", serverId);
					loginInfo.putString("serverName", serverName);
					loginInfo.putString("balance", balance);
					loginInfo.putString("vipLevel", viplevel);
					loginInfo.putString("partyName", partyName);
				}
			}
		});
	}

	public static void SwitchAccount(){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	/**
	 * Builds the pay request from the arguments plus stored session state (mToken, mUserId, role
	 * info) and starts it with mPayCallback. Login and an "enter" SetLoginInfo should come first,
	 * or those fields are sent as null.
	 */
	public static void Pay(final String orderId, final String productId, final String productName, final float productPrice, final String payDescription){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
				Log.d(TAG, "Pay orderId:"+orderId+" productId:"+productId+" productName:"+productName+" productPrice:"+productPrice+" payDescription:"+payDescription);
				Resources res = s_attachActivity.getResources();
				Bundle bundle= new Bundle();
				bundle.putBoolean( "screen_orientation", mIsLandScape );
				bundle.putString( "access_token", mToken );
				bundle.putString( "qihoo_user_id", mUserId );

				// Price is sent as a whole count of hundredths: 6.0 gives "600", and 9.99f gives
				// "999" because the float product just under 999 rounds up.
				bundle.putString( "amount", String.valueOf(Math.round(productPrice*100)) );
				bundle.putString( "product_name", productName );
				bundle.putString( "product_id", productId );
				bundle.putString( "notify_uri", payDescription );

				// The app name comes from this package's string resource, not from the caller.
				bundle.putString( "app_name", res.getString(R.string.app_name) );

				bundle.putString( "app_user_name", loginInfo.getString("roleName") );
				bundle.putString( "app_user_id", loginInfo.getString("roleId") );
				bundle.putString( "app_order_id", orderId );

				bundle.putInt("function_code", 1025);
				Intent intent= new Intent(s_attachActivity, ContainerActivity.class);
				intent.putExtras(bundle);
				Matrix.invokeActivity(s_attachActivity, intent, mPayCallback);
			}
		});
	}

	public static void Quit(){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	public static void EnterUserCenter(){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	public static void ShowToolBar(int place){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	public static void HideToolBar(){
		s_attachActivity.runOnUiThread(new Runnable(){
			public void run(){
			}
		});
	}

	public static void antiAddictionQuery(){
	}

	public static void realNameRegister(){
	}

	public static void keyBackDown(){
	}

	/**
	 * Requires the attached activity to be a Cocos2dxActivity, or the cast throws. Unlike most
	 * methods here, it runs on the caller's thread.
	 */
	public static void showDialog(String pMessage) {
		final Cocos2dxActivity activity = (Cocos2dxActivity)s_attachActivity;
		
		activity.showDialog("提 示", pMessage);
	}
}
