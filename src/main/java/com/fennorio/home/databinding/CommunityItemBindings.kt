/*
 * Two view bindings for the community feed cards. Each one inflates its own layout and, in
 * property initializers, looks up the image, texts, caption, category, badge and divider by shared
 * ids, so both layouts must use the same ids. The header card binding also holds the footer. The
 * lookups run while the object is built, so a card that lacks any id fails at inflate rather than
 * on first use.
 */
package com.fennorio.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fennorio.home.R

/**
 * The first card of the community feed (layout item_community_image_header_content): a large
 * image, the title and subtitle, the category badge, and a footer that opens the service.
 */
class ItemCommunityImageHeaderContentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when no view under rootView has the id,
     * instead of returning null.
     */
    val contentImage: ImageView = rootView.requireViewById(R.id.community_image)
    val title: TextView = rootView.requireViewById(R.id.community_title)
    val subtitle: TextView = rootView.requireViewById(R.id.community_subtitle)
    val caption: View = rootView.requireViewById(R.id.community_caption_label)
    val category: TextView = rootView.requireViewById(R.id.community_category)
    val badge: View = rootView.requireViewById(R.id.community_badge)
    val divider: View = rootView.requireViewById(R.id.community_divider)
    val footer: View = rootView.requireViewById(R.id.community_footer)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The layout is always inflated with attachToRoot false, so the inflated root itself comes
         * back, and it is then added by hand when attachToParent is set; parent still supplies its
         * layout params. With a null parent and attachToParent true, nothing is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCommunityImageHeaderContentBinding(
                inflater.inflate(R.layout.item_community_image_header_content, parent, false)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}

/** The other cards of the community feed (layout item_community_content); the whole card opens the service. */
class ItemCommunityContentBinding private constructor(private val rootView: View) : ViewBinding {
    val contentImage: ImageView = rootView.requireViewById(R.id.community_image)
    val title: TextView = rootView.requireViewById(R.id.community_title)
    val subtitle: TextView = rootView.requireViewById(R.id.community_subtitle)
    val caption: View = rootView.requireViewById(R.id.community_caption_label)
    val category: TextView = rootView.requireViewById(R.id.community_category)
    val badge: View = rootView.requireViewById(R.id.community_badge)
    val divider: View = rootView.requireViewById(R.id.community_divider)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemCommunityContentBinding(
                inflater.inflate(R.layout.item_community_content, parent, false)
                    .also { if (attachToParent) parent?.addView(it) }
            )
    }
}
