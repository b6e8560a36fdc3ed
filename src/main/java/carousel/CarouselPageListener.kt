/*
 * Lets carousel code use ui.animation's CarouselPageListener under the same name.
 */
package carousel

typealias CarouselPageListener = ui.animation.CarouselPageListener
