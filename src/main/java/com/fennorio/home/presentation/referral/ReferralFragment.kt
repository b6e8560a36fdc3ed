/*
 * Shows a referral screen that displays the bonus amount and referral code received as navigation
 * arguments, and lets the user share or copy that code. onViewCreated sets up the header (back
 * icon navigating up, tinted, and a title), fills the texts and attaches two click listeners. The
 * share button sends the code through an ACTION_SEND text intent. Tapping the code container
 * copies the code to the clipboard, logs an analytics event on the activity-scoped HomeViewModel
 * and shows a toast.
 */
package com.fennorio.home.presentation.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import referral.args.ReferralFragmentArgs
import com.fennorio.core_module.core.analytics.TakeAction
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.extension.tintWithThemeColor
import com.fennorio.home.R
import com.fennorio.home.databinding.OblanorReferalFragmentBinding
import com.fennorio.home.presentation.oblanor.HomeViewModel
import extensions.getColor

class ReferralFragment : Fragment(R.layout.oblanor_referal_fragment) {

    private val navArgs: ReferralFragmentArgs by navArgs()

    private fun shareReferralCode() {
        // The code is inserted into the share_text format string, so the shared message is more
        // than the bare code.
        val referralCode = resources.getString(R.string.referral_share_text, navArgs.code)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, referralCode)
        }
        startActivity(Intent.createChooser(intent, resources.getString(R.string.choose)))
    }

    private fun copyReferralCode() {
        viewModel.trackEvent(TakeAction.InviteAFriend.eventName)
        val clipboard: ClipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is metadata for the clip; the copied content is the raw code alone, not the
        // share text.
        val clip = ClipData.newPlainText("Referral code", navArgs.code)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(
            requireContext(),
            resources.getString(R.string.copied_to_clipboard),
            Toast.LENGTH_SHORT
        ).show()
    }

    @Suppress("ComplexMethod", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {

            infoBinding.titleView.show()
            infoBinding.iconView.show()
            // Only the background is hidden; the title and back icon stay visible.
            infoBinding.backgroundView.setVisibilityOf(View.GONE)

            infoBinding.iconView.apply {
                setOnClickListener { findNavController().navigateUp() }
                tintWithThemeColor()
            }

            infoBinding.titleView.apply {
                setTextColor(getColor(R.color.leaf_transparent))
                // The qualifier is needed because inside apply on the TextView a bare resources
                // would be the view's own.
                text = this@ReferralFragment.resources.getString(R.string.refer_and_earn)
            }

            retryButton.text = resources.getString(R.string.share)
            titleText.text = navArgs.bonusAmount
            // The currency string fills the invite text, whose HTML markup is then rendered as
            // styled text.
            footerText.text = Html.fromHtml(
                resources.getString(R.string.refer_bonus_invite_text, resources.getString(R.string.currency)),
                Html.FROM_HTML_MODE_LEGACY
            )
            messageText.text = navArgs.code

            retryButton.setOnClickListener { shareReferralCode() }
            buttonContainer.setOnClickListener { copyReferralCode() }
        }
    }

    private val binding by FragmentViewBindingDelegate(this, OblanorReferalFragmentBinding::bind)
    /**
     * activityViewModels resolves lazily and scopes to the activity, so the factory runs only if
     * the activity does not yet hold a HomeViewModel.
     */
    private val viewModel: HomeViewModel by activityViewModels { ReferralViewModelFactory() }
}
