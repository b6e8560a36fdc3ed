package com.fennorio.core_module.presentation.util.extension

import android.widget.ImageView
import app.image.GlideImageOptions
import app.image.ImageOptions
import com.bumptech.glide.Glide

/**
 * Loads a content image (a Contentful url) with Glide; the builder sets the options, and with
 * fallback a failed or missing image shows the error image.
 */
fun ImageView.loadFromContentful(url: String?, fallback: Boolean = false, builder: ImageOptions.() -> Unit = {}) {
    val options = GlideImageOptions().apply(builder)
    if (fallback) options.setError()
    Glide.with(this).load(url).apply(options.getRequestOptions()).into(this)
}

fun ImageView.loadImage(url: String?, fallback: Boolean = false, builder: ImageOptions.() -> Unit = {}) =
    loadFromContentful(url, fallback, builder)

fun ImageOptions.centerCrop() = setCenterCrop()

fun ImageOptions.signature() = setSignature()

fun ImageOptions.withSignature() = setSignature()

fun ImageOptions.placeholder(resourceId: Int) = setPlaceholder(resourceId)
