/*
 * Extension functions on ImageView load a url through Glide, and small ImageOptions extensions
 * give builder lambdas short names for the options they set.
 */
package com.fennorio.core_module.presentation.util.extension

import android.widget.ImageView
import app.image.GlideImageOptions
import app.image.ImageOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * Loads a content image (a Contentful url) with Glide; the builder sets the options, and with
 * fallback a failed or missing image shows the error image.
 */
fun ImageView.loadFromContentful(url: String?, fallback: Boolean = false, builder: ImageOptions.() -> Unit = {}) {
    // The caller's options are applied first; setError below runs after them when fallback is
    // true.
    val options = GlideImageOptions().apply(builder)
    if (fallback) options.setError()
    val request = Glide.with(this).load(url).apply(options.getRequestOptions())
    // crossfade is read from the built options, so only builders that call crossfade() get the
    // fade.
    if (options.crossfade) request.transition(DrawableTransitionOptions.withCrossFade())
    request.into(this)
}

/**
 * Same as loadFromContentful under another name.
 */
fun ImageView.loadImage(url: String?, fallback: Boolean = false, builder: ImageOptions.() -> Unit = {}) =
    loadFromContentful(url, fallback, builder)

fun ImageOptions.centerCrop() = setCenterCrop()

fun ImageOptions.signature() = setSignature()

/**
 * signature and withSignature make the same setSignature call.
 */
fun ImageOptions.withSignature() = setSignature()

/**
 * Only a GlideImageOptions has the crossfade flag; on any other ImageOptions the cast yields null
 * and nothing changes.
 */
fun ImageOptions.crossfade() {
    (this as? GlideImageOptions)?.crossfade = true
}

// The options of a content card's image: the weekly signature and a centre crop.
fun ImageOptions.applyDefaultOptions() {
    setSignature()
    setCenterCrop()
}

fun ImageOptions.placeholder(resourceId: Int) = setPlaceholder(resourceId)
