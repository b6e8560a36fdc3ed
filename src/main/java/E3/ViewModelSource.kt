/*
 * Gives the factory a fresh green-tips view model through one call that takes no arguments.
 */
package E3

import com.fennorio.home.presentation.vellatia.VellaTiaViewModel

/** Makes the green-tips view model for VellaTiaViewModelFactory2. */
interface ViewModelSource {
    fun createVellaTiaViewModel(): VellaTiaViewModel
}
