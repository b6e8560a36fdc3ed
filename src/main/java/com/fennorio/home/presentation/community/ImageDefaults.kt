/*
 * Both extensions leave the receiving options untouched and return Unit.
 */
package com.fennorio.home.presentation.community

import app.image.ImageOptions

// The community images keep Glide's own size (the view's) and decode format.
fun ImageOptions.applyDefaultSize() = Unit

fun ImageOptions.applyDefaultFormat() = Unit
