/*
 * Shows the privacy consent screen: a list of setting cards built from the view model's UI state,
 * plus agree-all, reject-all, learn-more and proceed/save actions that are handed to
 * PrivacySettingsViewModel. Two coroutines feed the view model's state flow into showSettings and
 * its action flow into continueWithNavigationState while the view lifecycle is at least CREATED.
 * The layout depends on whether the current destination's parent graph is
 * homeNestedNavigationGraph. From home it shows a toolbar and hides the title, legal links,
 * privacy text and proceed button. A successful save passes the privacy model to the
 * activity-scoped HomeViewModel, posts a fragment result when opened from home, and navigates up.
 */
package com.fennorio.home.presentation.privacy

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.home.R
import com.fennorio.home.databinding.PrivacySettingsFragmentBinding
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.privacy.PrivacySettingsViewModel.UiState as PrivacySettingUiState
import com.fennorio.home.presentation.privacy.PrivacySettingsViewModel.ActionResult as PrivacySettingsNavigationState
import com.lokalise.sdk.Lokalise
import app.binding.parts.MultiLayoutBinding
import ui.dpToPx
import utils.getColorCompat
import utils.openCustomTab
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
internal class PrivacySettingsFragment : Fragment(R.layout.privacy_settings_fragment) {
    /**
     * The view binding comes from the fragment's root view through the generated bind function, so
     * it is only touched from onViewCreated onwards.
     */
    private val binding by FragmentViewBindingDelegate(this, PrivacySettingsFragmentBinding::bind)

    /**
     * Scoped to this fragment, unlike homeViewModel, so its state lives only as long as this
     * screen.
     */
    private val viewModel: PrivacySettingsViewModel by viewModels { PrivacySettingsViewModelFactory() }

    // Shared with the hosting activity
    private val homeViewModel: HomeViewModel by activityViewModels { HomeViewModelFactory() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The Lokalise locale is switched before the view model is told, so texts that
            // showSettings sets again afterwards can resolve in the chosen language.
            languageSelector.listener = { locale ->
                Lokalise.setLocale(locale.language)
                viewModel.changeLanguage(locale)
            }
            agreeAllButton.setOnClickListener { onAgreeToAllClick() }
            rejectAllButton.setOnClickListener { onRejectAllClick() }
            learnMoreButton.setOnClickListener { onLearnMoreClick() }
            saveButton.setOnClickListener { onSaveClick() }
            proceedWithSelected.setOnClickListener { onProceedClick() }

            toolbar.close.isVisible = false
            toolbar.backButton.setOnClickListener { onBackClicked() }

            // Opened from inside the home graph, the screen acts as an editable settings page
            // rather than an onboarding step.
            if (isFromHome()) {
                toolbar.root.isVisible = true
                pageTitle.isVisible = false
                legalLinks.isVisible = false
                privacyText.isVisible = false
                proceedWithSelected.isVisible = false

                saveButton.setOnClickListener { onSaveClick() }
            }
        }

        // Each flow gets its own coroutine because collect suspends until cancelled, so a second
        // collect in the same block would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.stateFlow.collect(::showSettings)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.actionsFlow.collect(::continueWithNavigationState)
            }
        }
    }

    internal fun onAgreeToAllClick() {
        viewModel.agreeToAll()
    }

    private fun onRejectAllClick() {
        viewModel.rejectAll()
    }

    @Suppress("MagicNumber", "LongMethod")
    private fun showSettings(state: PrivacySettingUiState) {
        when (state) {
            PrivacySettingUiState.Idle -> Unit
            is PrivacySettingUiState.Success -> with(binding) {
                // Cards are rebuilt only on a locale change or on the first fill. Any other
                // Success emission leaves the existing cards and their toggle positions untouched.
                if (state.localeChanged || binding.settingsContainer.childCount == 0) {
                    pageTitle.setText(R.string.privacy_settings)

                    privacyText.setText(R.string.privacy_text)
                    agreeAllButton.setText(R.string.agree_to_all)
                    rejectAllButton.setText(R.string.reject_all)
                    learnMoreButton.setText(R.string.learn_more)
                    proceedWithSelected.setText(R.string.accept)

                    if (isFromHome()) {
                        toolbar.titleView.setText(R.string.privacy_settings)
                        saveButton.text = resources.getString(R.string.save)
                    } else {
                        saveButton.text = getString(R.string.proceed)
                    }

                    // Clearing first keeps a locale change from appending a second copy of every
                    // card.
                    settingsContainer.removeAllViews()

                    state.privacySettings.forEach { setting ->
                        settingsContainer.addView(
                            Space(requireContext()).apply {
                                // Adds a 12dp spacer before each card; the width of 1 pixel only
                                // matters inside the container's layout.
                                layoutParams = ViewGroup.LayoutParams(1, dpToPx(12).toInt())
                            }
                        )
                        // The card is inflated without attaching, so the container's layout params
                        // apply, and it is added explicitly below.
                        val binding = MultiLayoutBinding.inflate(
                            layoutInflater,
                            settingsContainer,
                            false
                        )
                        // True means the description is collapsed; each card's listener captures
                        // its own copy of this flag.
                        var hasTogglePressed = true

                        binding.apply {
                            title.setText(setting.title)
                            description.setText(setting.description)

                            // The checked state is set before the listener is attached, so
                            // restoring it does not report a change to the view model.
                            toggle.isChecked = setting.toggleState

                            val buttonReadMoreText = resources.getText(R.string.read_more)
                            val buttonReadLessText = resources.getText(R.string.read_less)

                            readMoreButton.setOnClickListener {
                                if (hasTogglePressed) {
                                    // Expands to show every line; the next tap collapses it back
                                    // to 4 lines.
                                    description.maxLines = Int.MAX_VALUE
                                    readMoreButton.text = buttonReadLessText
                                    hasTogglePressed = false
                                } else {
                                    description.maxLines = 4
                                    readMoreButton.text = buttonReadMoreText
                                    hasTogglePressed = true
                                }
                            }

                            // Only the setting's type and the new value go to the view model; the
                            // card itself is not redrawn.
                            toggle.setOnCheckedChangeListener { _, isChecked ->
                                onSettingToggled(setting, isChecked)
                            }

                            settingsContainer.addView(materialCardRoot)
                        }
                    }
                }
            }
        }
    }

    private fun onSettingToggled(setting: PrivacySettingUiModel, checked: Boolean) {
        viewModel.updateSetting(setting.type, checked)
    }

    /**
     * Returns false when there is no current destination or it has no parent graph.
     */
    private fun isFromHome(): Boolean =
        findNavController().currentDestination?.parent?.id == R.id.homeNestedNavigationGraph

    private fun onLearnMoreClick() {
        // Opens the privacy policy page in a Custom Tab with the toolbar colour taken from
        // resources.
        openCustomTab(getColorCompat(R.color.custom_tab_toolbar), this, "https://company.example/privacy-policy")
    }

    internal fun onSaveClick() {
        viewModel.proceedWithSelected()
    }

    /**
     * Proceed and save both end in the same view model call; only their visibility and labels
     * differ.
     */
    internal fun onProceedClick() {
        viewModel.proceedWithSelected()
    }

    private fun onBackClicked() {
        findNavController().navigateUp()
    }

    /**
     * Loading starts the button spinner. Error stops it and shows a dialog. Success updates the
     * shared home state and leaves the screen; any other result is ignored.
     */
    private fun continueWithNavigationState(state: PrivacySettingsNavigationState) {
        if (state == PrivacySettingsNavigationState.Loading) {
            binding.loadingButton.setLoading(true)
        } else if (state is PrivacySettingsNavigationState.Error) {
            binding.loadingButton.setLoading(isLoading = false)
            showGenericErrorDialog(state.exception)
        } else if (state is PrivacySettingsNavigationState.Success) {
            homeViewModel.updatePrivacy(state.privacyModel)
            // The result lets the home destination learn that changes were saved; onboarding flows
            // get no result.
            if (isFromHome()) setFragmentResult(BUNDLE_KEY, bundleOf(BUNDLE_RESULT to true))

            findNavController().navigateUp()
        }
    }

    /**
     * The key and value names used for the fragment result posted after a save from home.
     */
    private companion object {
        const val BUNDLE_KEY = "changesSaved"
        const val BUNDLE_RESULT = "saved"
    }
}
