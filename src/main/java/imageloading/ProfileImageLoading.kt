/*
 * Loads raw image bytes into an ImageView through Glide by way of a cache file; loadImage is the
 * same call under another name.
 */
package imageloading

import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.image.GlideImageOptions
import app.image.ImageOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import java.io.File

/**
 * Shows the profile picture's bytes: they are written to one cache file, which Glide loads with a
 * fresh signature each time, since the path never changes between pictures.
 */
fun loadProfileImage(
    fragment: Fragment,
    imageView: ImageView,
    bytes: ByteArray,
    builder: ImageOptions.() -> Unit = {}
) {
    // requireActivity throws if the fragment is detached; every call overwrites the same file on
    // the calling thread.
    val file = File(fragment.requireActivity().cacheDir, "profile_image")
    file.writeBytes(bytes)
    val options = GlideImageOptions().apply(builder)
    // The load is tied to the fragment's lifecycle, so Glide drops it when the fragment is
    // destroyed.
    Glide.with(fragment)
        .load(file)
        .signature(ObjectKey(System.currentTimeMillis()))
        .apply(options.getRequestOptions())
        .into(imageView)
}

fun loadImage(fragment: Fragment, imageView: ImageView, bytes: ByteArray, builder: ImageOptions.() -> Unit = {}) =
    loadProfileImage(fragment, imageView, bytes, builder)
