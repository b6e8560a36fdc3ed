package ui.animation

/**
 * Told which page a carousel settled on. Listeners override onPageSelected, or onPageChanged,
 * which it hands on to.
 */
interface CarouselPageListener {

    fun onPageSelected(position: Int) = onPageChanged(position)

    fun onPageChanged(position: Int) {}
}
