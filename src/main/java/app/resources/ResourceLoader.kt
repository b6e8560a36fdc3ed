package app.resources

import java.io.InputStream

/**
 * Opens classpath resources through this class's class loader, falling back
 * to the system class loader. URL caching is disabled on the connection.
 */
object ResourceLoader {
    @JvmStatic
    fun openResourceStream(path: String): InputStream? {
        val classLoader = ResourceLoader::class.java.classLoader

        // A null loader sends the lookup to the system loader, and caching stays enabled there.
        if (classLoader == null) {
            return ClassLoader.getSystemResourceAsStream(path)
        }

        // A missing resource returns null rather than throwing.
        val url = classLoader.getResource(path) ?: return null
        return url
            .openConnection()
            .apply { useCaches = false }
            .getInputStream()
    }
}
