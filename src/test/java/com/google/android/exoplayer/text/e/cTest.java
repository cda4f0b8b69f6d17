package com.google.android.exoplayer.text.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Layout;

import org.junit.Test;

/** The WebVTT cue builder c.a and the cue c it builds. */
public class cTest {
	@Test
	public void builderHandsOnValuesAndDerivesAnchor() {
		c.a builder = new c.a();
		c cue = builder.a(1000L).b(2000L).a("hi").a(Layout.Alignment.ALIGN_OPPOSITE).a(0.5f).a(1)
				.b(2).b(0.25f).c(0.8f).b();
		assertEquals(1000L, cue.i);
		assertEquals(2000L, cue.j);
		assertEquals("hi", cue.a);
		assertEquals(Layout.Alignment.ALIGN_OPPOSITE, cue.b);
		assertEquals(0.5f, cue.c, 0f);
		assertEquals(1, cue.d);
		assertEquals(2, cue.e);
		assertEquals(0.25f, cue.f, 0f);
		assertEquals(2, cue.g);
		assertEquals(0.8f, cue.h, 0f);
		assertFalse(cue.a());

		builder.a();
		assertEquals(1, builder.b(0.5f).a(Layout.Alignment.ALIGN_CENTER).b().g);
		builder.a();
		assertEquals(0, builder.b(0.5f).a(Layout.Alignment.ALIGN_NORMAL).b().g);
		builder.a();
		assertEquals(Integer.MIN_VALUE, builder.b(0.5f).b().g);
		builder.a();
		assertEquals(0, builder.b(0.5f).a(Layout.Alignment.ALIGN_CENTER).c(0).b().g);
		// Without a position the anchor is not derived.
		builder.a();
		assertEquals(Integer.MIN_VALUE, builder.a(Layout.Alignment.ALIGN_CENTER).b().g);
	}

	@Test
	public void resetBuilderBuildsUnsetCue() {
		c.a builder = new c.a();
		builder.a(5L).b(6L).a("x").a(0.1f).b();
		builder.a();
		c cue = builder.b();
		assertEquals(0L, cue.i);
		assertEquals(0L, cue.j);
		assertNull(cue.a);
		assertNull(cue.b);
		assertTrue(cue.a());
		builder.a();
		assertFalse(builder.a(0.1f).b().a());
		builder.a();
		assertFalse(builder.b(0.3f).b().a());
	}
}
