/*
 * Undoes a registration when disposed by removing the same key first from the snapshot list and
 * then from whatever scope.f() returns.
 */
package animation.fling

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.snapshots.SnapshotStateList

import app.util.DisposableResult

internal class AnimatedContentDisposable(
    private val stateList: SnapshotStateList<Any?>, 
    private val key: Any?, 
    private val scope: AnimatedContentScope<Any?>,
) : DisposableResult {
    override fun dispose() {
        stateList.remove(key)
        scope.f().remove(key)
    }
}
