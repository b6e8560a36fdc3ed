/*
 * Makes the carousel page listener type usable from this package; it is one type.
 */
package com.fennorio.core_module.presentation.carousel

typealias CarouselPageListener = ui.animation.CarouselPageListener
