/*
 * Binds a vote card. inflate creates the where_you_stand_layout card and hands its root to bind.
 * bind casts that root to FrameLayout and finds the six child views, each of which must exist or
 * requireViewById throws IllegalArgumentException.
 */
package com.fennorio.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.fennorio.core_module.presentation.util.view.FennoRioLoadingButton
import com.fennorio.home.R

// Binding of where_you_stand_layout, a project card of the vote list.
class WhereYouStandLayoutBinding(
    private val rootView: FrameLayout,
    val voteImage: ImageView,
    val checkmark: ImageView,
    val votedImage: ImageView,
    val title: TextView,
    val subtitle: TextView,
    val vote: FennoRioLoadingButton
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WhereYouStandLayoutBinding {
            val root = inflater.inflate(R.layout.where_you_stand_layout, parent, attachToParent)
            // With attachToParent true, inflate returns parent rather than the card, so the card
            // is taken as parent's last child, the one just added. In that case parent must be
            // non-null, or parent!! throws.
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else root)
        }

        @JvmStatic
        fun bind(view: View) = WhereYouStandLayoutBinding(
            view as FrameLayout,
            ViewCompat.requireViewById(view, R.id.vote_image),
            ViewCompat.requireViewById(view, R.id.vote_checkmark),
            ViewCompat.requireViewById(view, R.id.voted_image),
            ViewCompat.requireViewById(view, R.id.vote_title),
            ViewCompat.requireViewById(view, R.id.vote_subtitle),
            ViewCompat.requireViewById(view, R.id.vote_button)
        )
    }
}
