/*
 * Plays the text-handle-move haptic effect on the wrapped view whenever performHaptic is called.
 */
package app.haptic

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticFeedback(private val view: View) : HapticFeedback {
    override fun performHaptic() {
        view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
    }
}
