// Stand-in for Lottie's composition under the name that animation/Keyframe imports; Lottie's own class does the work.
package lottie;

import com.airbnb.lottie.LottieComposition;

public class Composition extends LottieComposition {
}
