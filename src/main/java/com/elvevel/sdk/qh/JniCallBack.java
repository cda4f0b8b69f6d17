/*
 * Carries SDK results from Java into native code. Each public method wraps one native call in a
 * Runnable queued on the GL view, so the native side receives it on the GL rendering thread rather
 * than on the caller's thread. setGLView must run before any other method here, since every one of
 * them dereferences s_glView.
 */
package com.elvevel.sdk.qh;

import android.opengl.GLSurfaceView;

public class JniCallBack{
	/**
	 * Shared by every forwarding method; jjqsGame.onCreate sets it.
	 */
	private static GLSurfaceView s_glView = null;

	public static void setGLView( final GLSurfaceView glView ){
		s_glView= glView;
	}

	public static void initResult( final int code ){
		// The arguments are finals captured by the Runnable, so the queued task sees the values
		// from the time of the call.
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeInitResult( code );
			}
		});
	}

	public static void exitPlatform(){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeExitPlatform();
			}
		});
	}

	public static void logout(){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeLogout();
			}
		});
	}

	public static void loginResult( final int code, final String msg ){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeLoginResult( code, msg );
			}
		});
	}

	public static void loginSuccess( final String userId, final String userName, final String token ){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeLoginSuccess( userId, userName, token );
			}
		});
	}

	public static void loginError( final int errCode, final String errDesc ){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeLoginError( errCode, errDesc );
			}
		});
	}

	public static void payResult( final int code, final String msg ){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativePayResult( code, msg );
			}
		});
	}

	public static void quitResult( final int code ){
		s_glView.queueEvent( new Runnable(){
			public void run(){
				nativeQuitResult( code );
			}
		});
	}

	/**
	 * Called only from the queued Runnables above, so these run on the GL thread.
	 */
	public static native void nativeExitPlatform();

	public static native void nativeLogout();

	public static native void nativeInitResult( final int code );

	public static native void nativeLoginResult( final int code, final String msg );

	public static native void nativeLoginSuccess( final String userId, final String userName, final String token );

	public static native void nativeLoginError( final int errCode, final String errDesc );

	public static native void nativePayResult( final int code, final String msg );

	public static native void nativeQuitResult( final int code );
}
