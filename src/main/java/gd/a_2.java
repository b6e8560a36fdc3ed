package gd;

import timber.log.Timber;

/**
 * Timber's logging entry under an obfuscated name: {@code a} stands for Timber's tree forest.
 */
public final class a_2 {
    public static final Forest a = new Forest();

    public static final class Forest {
        // Logs an exception at error level.
        public void c(Throwable throwable) {
            Timber.e(throwable);
        }

        // Logs a value at debug level.
        public void e(Object message) {
            Timber.d(String.valueOf(message));
        }
    }
}
