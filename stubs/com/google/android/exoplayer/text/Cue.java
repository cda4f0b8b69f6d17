/*
 * Stand-in for ExoPlayer r1's Cue (no registry serves ExoPlayer r1): a subtitle cue that keeps
 * its text and layout values, a to h in the constructor's order.
 */
package com.google.android.exoplayer.text;

import android.text.Layout;

public class Cue {
	public final CharSequence a;
	public final Layout.Alignment b;
	public final float c;
	public final int d;
	public final int e;
	public final float f;
	public final int g;
	public final float h;

	public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType,
			int lineAnchor, float position, int positionAnchor, float size) {
		this.a = text;
		this.b = textAlignment;
		this.c = line;
		this.d = lineType;
		this.e = lineAnchor;
		this.f = position;
		this.g = positionAnchor;
		this.h = size;
	}
}
