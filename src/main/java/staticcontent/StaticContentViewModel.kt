/*
 * Holds no state or dependencies; Factory.create takes no arguments.
 */
package staticcontent

import androidx.lifecycle.ViewModel

// The view model of a screen that shows fixed content only.
class StaticContentViewModel : ViewModel() {
    interface Factory {
        fun create(): StaticContentViewModel
    }
}
