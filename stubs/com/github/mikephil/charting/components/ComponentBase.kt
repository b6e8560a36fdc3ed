// Stand-in for MPAndroidChart's chart components (description, legend; chart library, not served): the plain chart draws neither.
package com.github.mikephil.charting.components

class ComponentBase {
    var isEnabled = true
        private set

    fun f() {
        isEnabled = false
    }
}
