/*
 * Builds WebVTT subtitle cues: a Cue that holds text and layout values, plus the start and end
 * times the base class lacks. Callers chain the Builder's setters and call build(). They call
 * reset() before the next cue, because build() leaves every field as it was. Layout values that
 * were never set stay at MIN_VALUE markers, pass straight into Cue, and two of them are tested
 * later by isNormalCue(). The only value computed rather than copied is positionAnchor, which is
 * taken from the text alignment when a position was given without an anchor.
 */
package com.google.android.exoplayer.text.webvtt;

import android.text.Layout;
import android.util.Log;

import com.google.android.exoplayer.text.Cue;

final class WebvttCue extends Cue {

    /**
     * Builder for WebvttCue; every setter returns the builder, and reset() restores the unset
     * markers so one instance can build several cues.
     */
    public static final class Builder {
        private Layout.Alignment textAlignment;
        /**
         * line, position and width hold Float.MIN_VALUE when unset. That is the smallest positive
         * float, not the most negative one, so a value of 0f set by a caller still counts as set.
         */
        private float line;
        private int lineAnchor;
        private int lineType;
        /**
         * Times have no unset marker, so a cue whose times were never set gets 0 for both.
         */
        private long endTime;
        private float position;
        private int positionAnchor;
        private float width;
        private long startTime;
        private CharSequence text;

        public Builder() {
            // Without reset() the fields would start at Java's defaults. position would then be
            // 0f, and build() would treat it as set and derive an anchor.
            reset();
        }

        // Derives positionAnchor from the text alignment when it was left unset.
        private Builder derivePositionAnchorFromAlignment() {
            // With no alignment, positionAnchor stays at the Integer.MIN_VALUE unset marker.
            if (textAlignment == null) {
                positionAnchor = Integer.MIN_VALUE;
            } else {
                // The null test above is needed because a switch on a null enum throws
                // NullPointerException.
                switch (textAlignment) {
                    // Example: setPosition(0.25f) with ALIGN_OPPOSITE and no anchor makes build()
                    // give positionAnchor 2; CENTER gives 1 and NORMAL gives 0.
                    case ALIGN_CENTER:
                        positionAnchor = 1;
                        break;
                    case ALIGN_NORMAL:
                        positionAnchor = 0;
                        break;
                    case ALIGN_OPPOSITE:
                        positionAnchor = 2;
                        break;
                    // Unknown alignments are logged and treated like ALIGN_NORMAL (0) rather than
                    // failing the build.
                    default:
                        Log.w("WebvttCueBuilder", "Unrecognized alignment: " + textAlignment);
                        positionAnchor = 0;
                        break;
                }
            }
            return this;
        }

        public WebvttCue build() {
            // An explicitly set anchor always wins; it is only derived when a position was given
            // and no anchor was.
            if (position != Float.MIN_VALUE && positionAnchor == Integer.MIN_VALUE) {
                // This writes into the builder's own field, so the derived anchor stays for later
                // builds until reset() or setPositionAnchor() replaces it.
                derivePositionAnchorFromAlignment();
            }
            // width goes to Cue's size parameter; the times go only to this class's own fields.
            return new WebvttCue(startTime, endTime, text, textAlignment, line, lineType, lineAnchor,
                    position, positionAnchor, width);
        }

        /**
         * Float.MIN_VALUE and Integer.MIN_VALUE mark "unset" and are tested with ==, so a real
         * value equal to them cannot be told apart.
         */
        public void reset() {
            startTime = 0;
            endTime = 0;
            text = null;
            textAlignment = null;
            line = Float.MIN_VALUE;
            lineType = Integer.MIN_VALUE;
            lineAnchor = Integer.MIN_VALUE;
            position = Float.MIN_VALUE;
            positionAnchor = Integer.MIN_VALUE;
            width = Float.MIN_VALUE;
        }

        public Builder setTextAlignment(Layout.Alignment textAlignment) {
            this.textAlignment = textAlignment;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setLine(float line) {
            this.line = line;
            return this;
        }

        public Builder setLineAnchor(int lineAnchor) {
            this.lineAnchor = lineAnchor;
            return this;
        }

        public Builder setLineType(int lineType) {
            this.lineType = lineType;
            return this;
        }

        public Builder setPosition(float position) {
            this.position = position;
            return this;
        }

        public Builder setPositionAnchor(int positionAnchor) {
            this.positionAnchor = positionAnchor;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }
    }

    /**
     * Kept here because the Cue constructor takes no times.
     */
    public final long endTime;
    public final long startTime;

    /**
     * Cue with timing and text only; every layout field is left at its unset marker.
     */
    public WebvttCue(long startTime, long endTime, CharSequence text) {
        this(startTime, endTime, text, null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
                Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE);
    }

    public WebvttCue(long startTime, long endTime, CharSequence text,
            Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
            float position, int positionAnchor, float width) {
        super(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, width);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Start and end time are both 0.
     */
    public WebvttCue(CharSequence text) {
        this(0, 0, text);
    }

    /**
     * True only when the inherited line and position both still hold the Float.MIN_VALUE marker.
     */
    public boolean isNormalCue() {
        // lineType, lineAnchor, positionAnchor, width and alignment are not checked, so a cue with
        // only a width or an alignment set still counts as normal.
        return line == Float.MIN_VALUE && position == Float.MIN_VALUE;
    }
}
