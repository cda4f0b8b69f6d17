/*
 * Stand-in for ExoPlayer r1's Cue (no registry serves ExoPlayer r1): a subtitle cue that keeps
 * its text and layout values.
 */
package com.google.android.exoplayer.text;

import android.text.Layout;

public class Cue {
	public final CharSequence text;
	public final Layout.Alignment textAlignment;
	public final float line;
	public final int lineType;
	public final int lineAnchor;
	public final float position;
	public final int positionAnchor;
	public final float size;

	public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType,
			int lineAnchor, float position, int positionAnchor, float size) {
		this.text = text;
		this.textAlignment = textAlignment;
		this.line = line;
		this.lineType = lineType;
		this.lineAnchor = lineAnchor;
		this.position = position;
		this.positionAnchor = positionAnchor;
		this.size = size;
	}
}
