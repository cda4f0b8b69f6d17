/*
 * Robolectric tests of start-up. The launcher's intent opens the splash screen startGame, which
 * after its fade starts jjqsGame with enter and exit animations and then finishes. The game
 * screen's creation is then checked: its GL view is the content, it registers with GSystem, and
 * the SDK's Matrix stays initialised until the screen is destroyed. A StartScreen subclass with a
 * finish listener shows that the listener takes the place of the handover.
 */
package com.elvevel.qs.qh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvevel.lib.GSystem;
import com.elvevel.lib.view.StartScreen;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the launcher's splash hands over to the game screen, which attaches the bridges. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashOpensGameScreen() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elvevel.qs.qh");
		// create() alone shows the image but starts nothing; the handover waits until the splash
		// is shown.
		ActivityController<startGame> shown = Robolectric.buildActivity(startGame.class, launch).create();
		startGame splash = shown.get();
		ImageView image = splash.findViewById(R.id.startImageView);
		assertEquals(R.drawable.startimg, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Showing the splash runs its fade's frames, each advancing the clock, to the end.
		long shownAt = SystemClock.uptimeMillis();
		shown.start().resume().visible();
		// At least 2000 ms of uptime pass before the next screen is started.
		assertTrue(SystemClock.uptimeMillis() - shownAt >= 2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(jjqsGame.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(R.anim.startin, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.startout, shadowOf(splash).getPendingTransitionExitAnimationResourceId());

		// Building the game screen from the intent the splash sent mirrors the real handover.
		ActivityController<jjqsGame> controller = Robolectric.buildActivity(jjqsGame.class, next).setup();
		jjqsGame game = controller.get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertSame(game.getGLSurfaceView(), content.getChildAt(0));
		assertSame(game, GSystem.getActivity());
		assertSame(game.getGLSurfaceView(), GSystem.getGLSurfaceView());
		assertTrue(Matrix.isInit());
		controller.destroy();
		assertFalse(Matrix.isInit());
	}

	@Test
	public void finishListenerTakesOverFromSplash() {
		ListenedSplash splash = Robolectric.buildActivity(ListenedSplash.class).setup().get();
		// With mListener set, the listener runs when the splash ends, and the splash neither
		// starts startClass nor finishes.
		assertTrue(splash.finished);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}

	public static class ListenedSplash extends StartScreen {
		boolean finished;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			// These are set before super.onCreate, so StartScreen has them when it creates and
			// shows the splash.
			startClass = jjqsGame.class;
			startImgId = R.drawable.startimg;
			mListener = () -> finished = true;
			super.onCreate(savedInstanceState);
		}
	}
}
