/*
 * Main game activity: it loads the native library, then, after Cocos2d-x setup, gives the activity
 * to SdkProxy and the GL surface view to GSystem and JniCallBack, and releases the SDK on destroy.
 */
package com.elvevel.qs.qh;

import android.os.Bundle;

import com.elvevel.lib.GSystem;
import com.elvevel.sdk.qh.JniCallBack;
import com.elvevel.sdk.qh.SdkProxy;

import org.cocos2dx.lib.Cocos2dxActivity;

public class jjqsGame extends Cocos2dxActivity{
	static{
		System.loadLibrary("elvevel");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SdkProxy.setAttachActivity(this);
		GSystem.init(this, this.getGLSurfaceView());

		JniCallBack.setGLView(this.getGLSurfaceView());
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

		SdkProxy.disposeSdk();
	}
}
