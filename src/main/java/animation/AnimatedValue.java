/*
 * Returns a stored value for keyframe timing inputs, letting subclasses override getValue to
 * compute it instead.
 */
package animation;

import lottie.ValueCallback;

public class AnimatedValue<T> {

    private final MutableKeyframe<T> state = new MutableKeyframe<>();
    protected T value = null;

    public AnimatedValue() {
    }

    public T getValue(MutableKeyframe<T> keyframe) {
        return value;
    }

    /**
     * Refills the single shared state on every call, so getValue must not keep it for later use.
     */
    public final T computeValue(float startX, float startY, T startYValue, T endYValue, float startTime, float endTime, float duration) {
        MutableKeyframe<T> state = this.state;
        state.set(startX, startY, startYValue, endYValue, startTime, endTime, duration);
        return getValue(state);
    }

    public AnimatedValue(ValueCallback t) {
        value = (T) t;
    }

}
