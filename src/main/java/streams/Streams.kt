/*
 * A null closeable does nothing; an IOException is swallowed, and other exceptions still
 * propagate.
 */
package streams

import java.io.Closeable
import java.io.IOException

/** Closes the stream, ignoring a failure to close it. */
fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (e: IOException) {
    }
}
