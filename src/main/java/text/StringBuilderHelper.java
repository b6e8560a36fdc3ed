/*
 * Returns a new StringBuilder seeded with text; a null text throws NullPointerException.
 */
package text;

public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
