/*
 * Sends a compound button's checked change to the handler that the index picks: 0 goes to the
 * fragment's switch handler, 1 to a Boolean callback and any other index to the Chip target. A
 * target of the wrong type makes the cast throw.
 */
package oblanor.ui

import android.widget.CompoundButton
import com.fennorio.home.presentation.oblanor.OblaNorFragment
import com.google.android.material.chip.Chip

class CheckedChangeListener(
    val index: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (index) {
            0 -> OblaNorFragment.onSwitchCheckedChanged(target as OblaNorFragment, button, isChecked)
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val onFootprintSettingsToggleClickListener = target as (Boolean) -> Unit
                // Only toggles made by the user are reported
                if (button.isPressed) {
                    // The callback gets the inverse of the new state, so switching on passes
                    // false.
                    onFootprintSettingsToggleClickListener(!isChecked)
                }
            }
            else -> Chip.e(target as Chip, button, isChecked)
        }
    }
}
