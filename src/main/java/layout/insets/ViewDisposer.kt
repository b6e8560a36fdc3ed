/*
 * Implements Disposable by handing the stored view to the host's b call when dispose is invoked.
 */
package layout.insets

import android.view.View
import androidx.compose.foundation.layout.m_2
import effects.Disposable

class ViewDisposer(
    private val host: m_2,
    private val view: View
): Disposable {

    override fun dispose() {
        host.b(view)
    }
}
