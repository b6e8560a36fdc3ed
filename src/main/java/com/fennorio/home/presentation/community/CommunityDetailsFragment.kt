/*
 * Shows one community entry, passed in through navigation arguments, inside a bottom sheet dialog.
 * onCreateView inflates the layout, and the binding delegate then binds that already inflated
 * view, so views are touched only from onViewCreated onward. onViewCreated fills the header from
 * args.community and tints the card from the category colour. It then appends one inflated
 * multi_layout view per content block into ivEmoinst. Tapping ivOpinion dismisses the sheet.
 */
package com.fennorio.home.presentation.community

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs
import app.binding.parts.MultiLayoutBinding
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.configureBottomSheet
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.databinding.CommunityDetailFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennorio.core_module.presentation.util.extension.loadImage
import logging.Logger
import app.util2.ChartConfigProvider
import navigation.CommunityDetailsFragmentArgs

class CommunityDetailsFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.community_detail_fragment, container, false)
    }

    private val args: CommunityDetailsFragmentArgs by navArgs()

    private val binding by FragmentViewBindingDelegate(this, CommunityDetailFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).configureBottomSheet(binding.getScrollView(), binding.res, 0.9F)

        binding.apply {
            dataImage.loadImage(args.community.image?.file?.url, true) {
                applyDefaultSize()
                applyDefaultFormat()
            }
            testTextView.text = args.community.title
            textMember.text = args.community.subtitle
            textMember.run {
                // Visibility follows the same nullable subtitle that was just set, so a null or
                // empty subtitle hides the view instead of leaving a blank line.
                if (!args.community.subtitle.isNullOrEmpty()) show() else hide()
            }
            ivEmotion.text = args.community.category?.title
            ivEmotion.run {
                // A missing category gives a null title, which also hides the view.
                if (!args.community.category?.title.isNullOrEmpty()) show() else hide()
            }
            args.community.category?.colour?.let { colour ->
                val background = cardView.background as GradientDrawable
                // An unparseable colour falls back to white
                val parsedColor = try {
                    // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and named colours, so
                    // "#FF0000" gives opaque red. Any other text throws IllegalArgumentException,
                    // which is logged here.
                    Color.parseColor(colour)
                } catch (e: Exception) {
                    Logger.error(e)
                    -1
                }
                background.setColor(parsedColor)
            }

            // One card per content block, with optional markdown text and image
            args.community.content?.forEach { block ->
                val view = requireActivity().layoutInflater.inflate(R.layout.multi_layout, ivEmoinst, false)
                val childBinding = MultiLayoutBinding.bindGrid(view)
                (childBinding.detailView as TextView).text = block.title
                // Blocks without a description skip rendering, as does a null instance from
                // getInstance, so the view keeps whatever text the layout gives it.
                block.description?.let { desc ->
                    ChartConfigProvider.getInstance(requireContext())?.render(childBinding.titleView as TextView, desc)
                }
                (childBinding.extraView as CardView).run {
                    if (block.image != null) show() else hide()
                }
                (childBinding.imageView as ImageView).loadImage(block.image?.file?.url, true) {
                    applyDefaultSize()
                    applyDefaultFormat()
                }
                // The view is inflated with ivEmoinst as parent but not attached, so it gets
                // matching layout params and is added once, here, after being filled.
                ivEmoinst.addView(view)
            }
        }

        binding.ivOpinion.setOnClickListener {
            // Closes the sheet without passing any result back.
            dismiss()
        }
    }
}
