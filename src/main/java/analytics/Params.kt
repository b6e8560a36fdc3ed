/*
 * Both functions return the same one-entry map; for example, createParam("screen", "home") gives
 * {screen=home}.
 */
package analytics

// The parameters of one analytics event: one key and its value.
fun createParam(key: String, value: String): Map<String, String> = mapOf(key to value)

fun createParams(key: String, value: String): Map<String, String> = createParam(key, value)
