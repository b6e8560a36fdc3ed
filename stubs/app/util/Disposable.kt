// Stand-in for Compose's disposable effect result (Compose is not in the build): releases what it holds.
package app.util

interface Disposable {
    fun dispose()
}
