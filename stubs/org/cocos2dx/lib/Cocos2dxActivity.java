/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not rebuilt here). It shows
 * a bare game view whose queued events run on the UI thread in place of the engine's GL thread,
 * and the engine's message dialog.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new GLSurfaceView(this) {
			@Override
			public void queueEvent(Runnable r) {
				runOnUiThread(r);
			}
		};
		setContentView(mGLSurfaceView);
	}

	public GLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}

	public void showDialog(final String pTitle, final String pMessage) {
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(Cocos2dxActivity.this).setTitle(pTitle).setMessage(pMessage)
						.setPositiveButton("OK", null).show();
			}
		});
	}
}
