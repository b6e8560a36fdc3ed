/*
 * Immutable value holding a MediaPeriodId, four longs and four boolean flags whose allowed
 * combinations the constructor checks. Methods a and b return a copy with c or b replaced, reusing
 * this instance when the value is unchanged; equals and hashCode cover all nine fields.
 */
package com.google.android.exoplayer2;

import util.Checks;
import util.Equality;

final class A {

    public final com.google.android.exoplayer2.source.MediaSource.MediaPeriodId a;
    public final long b;
    public final long c;
    public final long d;
    public final long e;
    public final boolean f;
    public final boolean g;
    public final boolean h;
    public final boolean i;

    /**
     * Rules checked with Checks.checkState: h or i require g, and f excludes g, h and i. For
     * example, f=true with the rest false meets all three, while h=true with g=false breaks the
     * second.
     */
    A(com.google.android.exoplayer2.source.MediaSource.MediaPeriodId a, long b, long c, long d, long e, boolean f, boolean g, boolean h, boolean i) {
        boolean finalWithOtherFlags = false;
        Checks.checkState(!i || g);
        Checks.checkState(!h || g);
        if (f && (g || h || i)) {
            finalWithOtherFlags = true;
        }
        Checks.checkState(!finalWithOtherFlags);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    /**
     * Replaces c only; passing the current c returns this instead of allocating a copy.
     */
    public final A a(long value) {
        if (value == this.c) {
            return this;
        }
        return new A(this.a, this.b, value, this.d, this.e, this.f, this.g, this.h, this.i);
    }

    public final A b(long value) {
        if (value == this.b) {
            return this;
        }
        return new A(this.a, value, this.c, this.d, this.e, this.f, this.g, this.h, this.i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && A.class == obj.getClass()) {
            A other = (A) obj;
            return this.b == other.b && this.c == other.c && this.d == other.d && this.e == other.e && this.f == other.f && this.g == other.g && this.h == other.h && this.i == other.i && Equality.areEqual(this.a, other.a);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is narrowed with an int cast, keeping its low 32 bits, and each flag adds 1 or
        // 0.
        return ((((((((this.a.hashCode() + 527) * 31 + (int) this.b) * 31 + (int) this.c) * 31 + (int) this.d) * 31 + (int) this.e) * 31
                + (this.f ? 1 : 0)) * 31 + (this.g ? 1 : 0)) * 31 + (this.h ? 1 : 0)) * 31 + (this.i ? 1 : 0);
    }
}
