// ExoPlayer's state check, under the name that com/google/android/exoplayer2/A.java imports; ExoPlayer does the work.
package util;

import com.google.android.exoplayer2.util.Assertions;

public final class Checks {

    private Checks() {
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }
}
