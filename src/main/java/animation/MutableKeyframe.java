/*
 * Holds the inputs of one value computation as plain fields, so a caller can refill the same
 * object instead of allocating a new one per call.
 */
package animation;

public final class MutableKeyframe<T> {
    private float startFrame;
    private float endFrame;
    private T startValue;
    private T endValue;
    private float startTime;
    private float endTime;
    private float duration;

    public final float getEndFrame() {
        return endFrame;
    }

    public final T getEndValue() {
        return endValue;
    }
    public final float getEndTime() {
        return endTime;
    }
    public final float getStartTime() {
        return startTime;
    }

    public final float getDuration() {
        return duration;
    }

    public final float getStartFrame() {
        return startFrame;
    }

    public final T getStartValue() {
        return startValue;
    }

    /**
     * Overwrites all seven fields at once; the two values are cast to T without a check, so a
     * wrong type only fails where a getter's result is used as T.
     */
    public final void set(float startFrame, float endFrame, Object startValue, Object endValue,
                                       float startTime, float endTime, float duration) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
    }
}
