/*
 * JUnit tests of WebvttCue.Builder. They check that values are handed through to the cue, that
 * positionAnchor is derived correctly in each case, and that reset() returns the builder to its
 * unset markers.
 */
package com.google.android.exoplayer.text.webvtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Layout;

import org.junit.Test;

/** The WebVTT cue builder WebvttCue.Builder and the cue it builds. */
public class WebvttCueTest {
	@Test
	public void builderHandsOnValuesAndDerivesAnchor() {
		WebvttCue.Builder builder = new WebvttCue.Builder();
		// No positionAnchor is set, so build() derives 2 from ALIGN_OPPOSITE, which is checked
		// below.
		WebvttCue cue = builder.setStartTime(1000L).setEndTime(2000L).setText("hi")
				.setTextAlignment(Layout.Alignment.ALIGN_OPPOSITE).setLine(0.5f).setLineType(1)
				.setLineAnchor(2).setPosition(0.25f).setWidth(0.8f).build();
		assertEquals(1000L, cue.startTime);
		assertEquals(2000L, cue.endTime);
		assertEquals("hi", cue.text);
		assertEquals(Layout.Alignment.ALIGN_OPPOSITE, cue.textAlignment);
		assertEquals(0.5f, cue.line, 0f);
		assertEquals(1, cue.lineType);
		assertEquals(2, cue.lineAnchor);
		assertEquals(0.25f, cue.position, 0f);
		assertEquals(2, cue.positionAnchor);
		// The builder's width arrives as Cue.size.
		assertEquals(0.8f, cue.size, 0f);
		assertFalse(cue.isNormalCue());

		builder.reset();
		assertEquals(1, builder.setPosition(0.5f).setTextAlignment(Layout.Alignment.ALIGN_CENTER)
				.build().positionAnchor);
		builder.reset();
		assertEquals(0, builder.setPosition(0.5f).setTextAlignment(Layout.Alignment.ALIGN_NORMAL)
				.build().positionAnchor);
		builder.reset();
		// A position with no alignment leaves the anchor at Integer.MIN_VALUE.
		assertEquals(Integer.MIN_VALUE, builder.setPosition(0.5f).build().positionAnchor);
		builder.reset();
		// An explicit anchor of 0 wins over the 1 that CENTER would give.
		assertEquals(0, builder.setPosition(0.5f).setTextAlignment(Layout.Alignment.ALIGN_CENTER)
				.setPositionAnchor(0).build().positionAnchor);
		// Without a position the anchor is not derived.
		builder.reset();
		assertEquals(Integer.MIN_VALUE,
				builder.setTextAlignment(Layout.Alignment.ALIGN_CENTER).build().positionAnchor);
	}

	@Test
	public void resetBuilderBuildsUnsetCue() {
		WebvttCue.Builder builder = new WebvttCue.Builder();
		// build() leaves the builder's values in place; only reset() clears them.
		builder.setStartTime(5L).setEndTime(6L).setText("x").setLine(0.1f).build();
		builder.reset();
		WebvttCue cue = builder.build();
		assertEquals(0L, cue.startTime);
		assertEquals(0L, cue.endTime);
		assertNull(cue.text);
		assertNull(cue.textAlignment);
		assertTrue(cue.isNormalCue());
		builder.reset();
		// A line alone, or a position alone, is enough to make the cue not normal.
		assertFalse(builder.setLine(0.1f).build().isNormalCue());
		builder.reset();
		assertFalse(builder.setPosition(0.3f).build().isNormalCue());
	}
}
