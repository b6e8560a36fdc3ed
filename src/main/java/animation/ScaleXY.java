/*
 * Holds a mutable pair of x and y scale factors, defaulting to 1 by 1.
 */
package animation;

public final class ScaleXY {
    private float scaleX;
    private float scaleY;

    public ScaleXY() {
        this(1f, 1f);
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Uses exact float comparison, so a scale of 0.9999999 counts as not identity.
     */
    public final boolean isIdentity() {
        return scaleX == 1f && scaleY == 1f;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void set(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final String toString() {
        // Formats as, for example, 2.0x0.5.
        return scaleX + "x" + scaleY;
    }
}
