/*
 * Returns a clone, so later writes to either array leave the other unchanged; null gives null.
 */
package util;

public final class ByteArrays {

    private ByteArrays() {
    }

    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }
}
