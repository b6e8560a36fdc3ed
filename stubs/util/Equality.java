// ExoPlayer's null-safe equality, under the name that com/google/android/exoplayer2/A.java imports; ExoPlayer does the work.
package util;

import com.google.android.exoplayer2.util.Util;

public final class Equality {

    private Equality() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Util.areEqual(a, b);
    }
}
