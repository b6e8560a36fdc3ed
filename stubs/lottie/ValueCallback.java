// Stand-in for Lottie's value callback under the name that animation/AnimatedValue imports; Lottie's own class does the work.
package lottie;

import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Only the no-argument constructor is offered, unlike Lottie's LottieValueCallback, which can also
 * be built with a static value.
 */
public class ValueCallback<T> extends LottieValueCallback<T> {
}
