/*
 * Packs several deferred calls into one Runnable, and kind picks which one run performs. Kinds 0
 * and 1 pass position and payload to the target. Kind 2 scrolls a RecyclerView by the distances
 * the helper returns for the view at position. Kind 3 passes session fields and position to a
 * manager, and any other kind delivers an event to a listener set. Target and payload must have
 * the types that kind expects, or the casts in run throw.
 */
package app.dispatch

import listeners.ListenerEvents
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z_2
import java.util.concurrent.CopyOnWriteArraySet

/** Posted callback; [kind] selects which of the wrapped calls [run] performs. */
class DeferredAction(
    private val position: Int,
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : Runnable {
    /**
     * Fixes kind at 3 and takes position last, unlike the primary constructor.
     */
    constructor(target: com.google.android.exoplayer2.drm.d_2.a_2, payload: com.google.android.exoplayer2.drm.d_2, position: Int) : this(position, 3, target, payload)

    override fun run() {
        when (kind) {
            0 -> androidx.profileinstaller.a_2.a(target as androidx.profileinstaller.a_2?, position, payload)
            1 -> (target as androidx.profileinstaller.d_2.c_2).a(position, payload)
            2 -> {
                val rv = target as RecyclerView
                val helper = payload as z_2
                val lm = rv.layoutManager ?: return
                // Returns without scrolling if no layout manager is attached or the view at
                // position is not laid out.
                val view = lm.findViewByPosition(position) ?: return
                val distances = helper.b(lm, view)
                // A result of [0, 0] skips scrollBy, so the list stays where it is.
                if (distances[0] != 0 || distances[1] != 0) rv.scrollBy(distances[0], distances[1])
            }
            3 -> {
                val session = target as com.google.android.exoplayer2.drm.d_2.a_2
                val manager = payload as com.google.android.exoplayer2.drm.d_2
                manager.m0(session.a, session.b, position)
            }
            else -> ListenerEvents.deliver(target as CopyOnWriteArraySet<*>?, position, payload as ListenerEvents.Event?)
        }
    }
}
