package ui.animation

/**
 * Single-method interface, so a Kotlin lambda can be passed directly.
 */
fun interface CarouselPageListener {

    fun onValue(value: Int)
}
