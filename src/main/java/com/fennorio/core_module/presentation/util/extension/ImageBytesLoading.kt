/*
 * A single top-level function takes raw image bytes, saves them and hands the file to Glide with
 * options built by the caller's builder.
 */
package com.fennorio.core_module.presentation.util.extension

import android.widget.ImageView
import app.image.GlideImageOptions
import app.image.ImageOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import java.io.File
import java.io.FileOutputStream

/**
 * Shows image bytes (the profile picture): they are written to one cache file, and the time of
 * the call is the Glide signature, so a new picture under the same path is not served from cache.
 */
fun loadImage(imageView: ImageView, imageData: ByteArray, builder: ImageOptions.() -> Unit) {
    // Every call overwrites this one file, so only the latest bytes are kept on disk.
    val file = File(imageView.context.cacheDir, "profile_image")
    // The write finishes, and use closes the stream, before Glide is asked to load the file.
    FileOutputStream(file).use { it.write(imageData) }
    val options = GlideImageOptions().apply(builder)
    Glide.with(imageView)
        .load(file)
        .apply(options.getRequestOptions())
        .signature(ObjectKey(System.currentTimeMillis()))
        .into(imageView)
}
