// ExoPlayer's media source under its obfuscated name; b_2 is its media period id, which ExoPlayer's own class is.
package com.google.android.exoplayer2.source;

public interface t_2 {

    final class b_2 extends MediaPeriodId {

        public b_2(Object periodUid) {
            super(periodUid);
        }
    }
}
