/*
 * Describes one segment of an animation between a start and end value, with one interpolator,
 * separate x and y interpolators, or none, which makes it a hold. Frame positions become 0 to 1
 * progress relative to the composition's start frame and length; each is computed on first request
 * and cached in a field. Numeric start and end values are likewise unboxed once and cached.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import lottie.Composition;

public class Keyframe<T> {
    private final Composition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;

    public final float startFrame;
    public Float endFrame;

    /**
     * Float.MIN_VALUE marks progress as not yet computed; a computed result that happens to equal
     * it is recomputed on each call.
     */
    private float startProgress = Float.MIN_VALUE;
    private float endProgress = Float.MIN_VALUE;

    public PointF pathCp1 = null;
    public PointF pathCp2 = null;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * Sets every field directly; the PointF values are cast to T without a check.
     */
    protected Keyframe(Composition composition, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a static keyframe: with no composition, progress is always 0 to 1, and with no
     * interpolator, isHold is true.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    public final boolean isHold() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    public final float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        // Example: a composition starting at frame 0 with 100 duration frames and a startFrame of
        // 25 gives 0.25.
        if (startProgress == Float.MIN_VALUE) {
            startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startProgress;
    }

    public final float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        if (endProgress == Float.MIN_VALUE) {
            // A missing end frame puts the end at progress 1.
            if (endFrame == null) {
                endProgress = 1f;
            } else {
                // End progress adds the span to start progress: startFrame 25, endFrame 75 and 100
                // duration frames give 0.25 + 0.5 = 0.75.
                float startProgress = getStartProgress();
                float endFrameProgress = (endFrame - startFrame) / composition.getDurationFrames();
                endProgress = startProgress + endFrameProgress;
            }
        }
        return endProgress;
    }

    /**
     * Unboxes startValue as Float once; a non-Float value throws ClassCastException, and a null
     * one throws NullPointerException.
     */
    public final float getStartValueFloat() {
        if (startValueFloat == -3987645.8f) {
            startValueFloat = (Float) startValue;
        }
        return startValueFloat;
    }

    public final float getEndValueFloat() {
        if (endValueFloat == -3987645.8f) {
            endValueFloat = (Float) endValue;
        }
        return endValueFloat;
    }

    public final int getStartValueInt() {
        if (startValueInt == 784923401) {
            startValueInt = (Integer) startValue;
        }
        return startValueInt;
    }

    public final int getEndValueInt() {
        if (endValueInt == 784923401) {
            endValueInt = (Integer) endValue;
        }
        return endValueInt;
    }

    /**
     * These initial values mark the four getters' caches as not yet read; if a real value equals
     * its marker, the unboxing just repeats on each call.
     */
    private float startValueFloat = -3987645.8f;
    private float endValueFloat = -3987645.8f;
    private int startValueInt = 784923401;
    private int endValueInt = 784923401;

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }
}
