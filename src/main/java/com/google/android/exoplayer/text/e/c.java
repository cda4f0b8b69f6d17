package com.google.android.exoplayer.text.e;

import android.text.Layout;
import android.util.Log;

import com.google.android.exoplayer.text.Cue;

final class c extends Cue {

    /**
     * Builder for c; every setter returns the builder, and a() restores the unset markers so one
     * instance can build several cues.
     */
    public static final class a {
        private Layout.Alignment d;
        private float e;
        private int g;
        private int f;
        private long b;
        private float h;
        private int i;
        private float j;
        private long a;
        private CharSequence c;

        public a() {
            a();
        }

        // Derives field i from the text alignment when it was left unset.
        private a d() {
            // With no alignment, i stays at the Integer.MIN_VALUE unset marker.
            if (d == null) {
                i = Integer.MIN_VALUE;
            } else {
                switch (d) {
                    case ALIGN_CENTER:
                        i = 1;
                        break;
                    case ALIGN_NORMAL:
                        i = 0;
                        break;
                    case ALIGN_OPPOSITE:
                        i = 2;
                        break;
                    // Unknown alignments are logged and treated like ALIGN_NORMAL (0) rather than
                    // failing the build.
                    default:
                        Log.w("WebvttCueBuilder", "Unrecognized alignment: " + d);
                        i = 0;
                        break;
                }
            }
            return this;
        }

        public c b() {
            // An explicitly set anchor always wins; it is only derived when a position was given
            // and no anchor was.
            if (h != Float.MIN_VALUE && i == Integer.MIN_VALUE) {
                d();
            }
            return new c(a, b, c, d, e, f, g,
                    h, i, j);
        }

        /**
         * Float.MIN_VALUE and Integer.MIN_VALUE mark "unset" and are tested with ==, so a real
         * value equal to them cannot be told apart.
         */
        public void a() {
            a = 0;
            b = 0;
            c = null;
            d = null;
            e = Float.MIN_VALUE;
            f = Integer.MIN_VALUE;
            g = Integer.MIN_VALUE;
            h = Float.MIN_VALUE;
            i = Integer.MIN_VALUE;
            j = Float.MIN_VALUE;
        }

        public a a(Layout.Alignment alignment) {
            this.d = alignment;
            return this;
        }

        public a b(long endTime) {
            this.b = endTime;
            return this;
        }

        public a a(float line) {
            this.e = line;
            return this;
        }

        public a b(int lineAnchor) {
            this.g = lineAnchor;
            return this;
        }

        public a a(int lineType) {
            this.f = lineType;
            return this;
        }

        public a b(float position) {
            this.h = position;
            return this;
        }

        public a c(int positionAnchor) {
            this.i = positionAnchor;
            return this;
        }

        public a c(float size) {
            this.j = size;
            return this;
        }

        public a a(long startTime) {
            this.a = startTime;
            return this;
        }

        public a a(CharSequence text) {
            this.c = text;
            return this;
        }
    }

    public final long j;
    public final long i;

    /**
     * Cue with timing and text only; every layout field is left at its unset marker.
     */
    public c(long startTime, long endTime, CharSequence text) {
        this(startTime, endTime, text, null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
                Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE);
    }

    public c(long startTime, long endTime, CharSequence text, Layout.Alignment alignment,
            float line, int lineType, int lineAnchor, float position, int positionAnchor,
            float size) {
        super(text, alignment, line, lineType, lineAnchor, position, positionAnchor, size);
        // i holds the start time and j the end time.
        this.i = startTime;
        this.j = endTime;
    }

    /**
     * Start and end time are both 0.
     */
    public c(CharSequence text) {
        this(0, 0, text);
    }

    /**
     * True only when the inherited fields c and f both still hold the Float.MIN_VALUE marker.
     */
    public boolean a() {
        return c == Float.MIN_VALUE && f == Float.MIN_VALUE;
    }
}
