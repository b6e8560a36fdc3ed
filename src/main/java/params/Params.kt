/*
 * Both functions build a map with one entry; keyValue just calls paramsOf.
 */
package params

// Builds the parameter map of an analytics event.
fun paramsOf(key: String, value: String): Map<String, String> = mapOf(key to value)

fun keyValue(key: String, value: String): Map<String, String> = paramsOf(key, value)
