/*
 * Lets app.carousel code name ui.animation's CarouselPageListener without importing that package.
 */
package app.carousel

typealias CarouselPageListener = ui.animation.CarouselPageListener
