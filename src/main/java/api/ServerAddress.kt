/*
 * Reads the property on every call and adds a missing final slash, so a value ending in /v1
 * becomes /v1/ and relative paths are added after that segment instead of replacing it.
 */
package api

// The backend's base URL, from the setting fennorio.server.url (a system property); it ends in "/".
class ServerAddress {
    fun url(): String = System.getProperty(SETTING, DEFAULT_URL)!!.let { if (it.endsWith("/")) it else "$it/" }

    companion object {
        const val SETTING = "fennorio.server.url"
        private const val DEFAULT_URL = "http://localhost:8080/"
    }
}
