package com.fennorio.home.presentation.profile

import navigation.AppNavigator
import util.ActivityUtils
import com.fennorio.home.R
import app.binding.ProfileEditFragmentBinding
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.dialog.showNativeDialog
import com.fennorio.core_module.presentation.util.dialog.showTimedDialog
import com.fennorio.core_module.presentation.util.extension.FragmentTransitionType
import extensions.setFragmentResult
import com.fennorio.core_module.presentation.util.extension.withSpans
import logging.Logger
import profile.DeleteAccountState
import profile.ProfileEditFragmentArgs
import profile.UserProfileResult
import androidx.transition.TransitionInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.view.View

/**
 * Screen for editing one profile field, either nickname or email, chosen by the navigation
 * argument; saving goes through ProfileEditViewModel, and results arrive through its flows
 * collected in onViewCreated.
 */
internal class ProfileEditFragment : Fragment(R.layout.profile_edit_fragment) {
    private val binding by FragmentViewBindingDelegate(this, ProfileEditFragmentBinding::bind)
    internal val navArgs by navArgs<ProfileEditFragmentArgs>()
    /**
     * Unchecked cast of the navigation argument, resolved on first access; it throws
     * ClassCastException if the argument holds another type.
     */
    private val fieldType: ProfileEditFieldType by lazy { navArgs.fieldType as ProfileEditFieldType }
    private val navigator by lazyModuleNavigator<AppNavigator>()
    /**
     * The factory receives this fragment, and viewModels keeps the instance scoped to the
     * fragment, so it survives view recreation.
     */
    private val viewModel: ProfileEditViewModel by viewModels {
        ProfileEditViewModelFactory(this)
    }

    override fun onResume() {
        super.onResume()
        ActivityUtils.setStatusBar(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Any field type other than NickName is set up as the email field.
            if (fieldType == ProfileEditFieldType.NickName) {
                toolbar.title.text = resources.getString(R.string.leafs_profile_edit_nickname_title)
                inputField.setHintText(resources.getString(R.string.editProfile_placeholder_name))
                inputField.setTitleText(resources.getString(R.string.editProfile_label_name))
                // A null name leaves the input with whatever text it already has.
                navArgs.name?.let { inputField.inputText = it }
            } else {
                toolbar.title.text = resources.getString(R.string.leafs_profile_edit_email_title)
                inputField.setHintText(resources.getString(R.string.editProfile_placeholder_email))
                inputField.setTitleText(resources.getString(R.string.editProfile_label_email))
                navArgs.email?.let { inputField.inputText = it }
            }

            toolbar.backButton.setOnClickListener {
                findNavController().navigateUp()
            }

            // The action button leaves this screen: setupTransitions also navigates.
            toolbar.actionButton.setOnClickListener {
                setupTransitions()
            }

            saveButton.setOnClickListener {
                handleSaveClick()
            }

            // Each text change goes to the view model; the resulting validation comes back through
            // submitEnabled below.
            inputField.textChangeListener = { viewModel.onFieldChanged(it) }
            // Gaining focus scrolls the content to vertical offset 250, the same offset used when
            // an input error appears.
            inputField.focusChangeListener = {
                if (it) scrollView.smoothScrollTo(0, 250)
            }
        }

        // All three collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed and never touch a released binding.
        viewModel.submitEnabled.onEach { updateInputState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.uiState.onEach {
            // Dismissed shows the duplicate-email error, Loading shows progress, Idle only stops
            // loading, and any other state is just logged.
            when (it) {
                is DeleteAccountState.Dismissed -> showFieldError()
                is DeleteAccountState.Loading -> showProgress()
                is DeleteAccountState.Idle -> binding.loadingView.setLoading(false)
                else -> Logger.e(it.toString())
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Only Success and Error events are handled; any other event type is ignored.
        viewModel.navigationEvents.onEach {
            if (it is UserProfileResult.Success) {
                handleSaveSuccess(it)
            } else if (it is UserProfileResult.Error) {
                handleErrorState(it)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Nickname saves at once; email must pass validate() first and then be confirmed in a dialog,
     * and a failed validation does nothing further here.
     */
    private fun handleSaveClick() {
        ActivityUtils.hideKeyboard(this@ProfileEditFragment)
        if (fieldType == ProfileEditFieldType.NickName) {
            viewModel.onSave()
        } else {
            val isValid = viewModel.validate()
            if (isValid) {
                val title = resources.getString(R.string.profile_change_email_dialog_title)
                val body = getString(R.string.profile_change_email_dialog_body, binding.inputField.inputText)
                // The span target is the same text inserted into body, so the entered address
                // appears bold inside the message.
                val firstSpan = binding.inputField.inputText
                val styleSpan = StyleSpan(Typeface.BOLD)
                showNativeDialog(
                    title = title,
                    body = body.withSpans(firstSpan to styleSpan),
                    actionButton = resources.getString(R.string.dialog_left_button),
                    neutralButton = resources.getString(R.string.profile_dialog_change_button)
                ) {
                    // For email, onSave runs only when the dialog invokes this callback.
                    viewModel.onSave()
                }
            }
        }
    }

    private fun updateInputState(state: ProfileEditViewModel.ValidationState) = with(binding) {
        // The error shows only when live validation is on. For example, an email equal to the
        // current one with shouldShowLiveValidation true gives an error; with it false, no error
        // is shown whatever the other flags say.
        val isInputError = (!state.isFieldCorrectFormat || !state.isFieldCorrectLength || state.isEmailSameAsCurrentOne) && state.shouldShowLiveValidation
        if (isInputError) {
            scrollView.smoothScrollTo(0, 250)
        }
        with(inputField) {
            setError(
                when {
                    !state.isFieldCorrectLength -> resources.getString(R.string.profile_warning_length)
                    fieldType == ProfileEditFieldType.NickName -> resources.getString(R.string.profile_warning_nickname)
                    state.isEmailSameAsCurrentOne -> resources.getString(R.string.profile_warning_email_same)
                    else -> resources.getString(R.string.profile_warning_email)
                },
                isInputError
            )
        }
    }

    private fun showProgress() {
        binding.loadingView.show()
    }

    /**
     * Reached from the Dismissed state; it clears loading and marks the input with the
     * duplicate-email message.
     */
    private fun showFieldError() {
        binding.loadingView.setLoading(false)
        binding.inputField.setError(
            errorString = resources.getString(R.string.leafs_generics_errors_duplicity_email),
            showError = true
        )
    }

    /**
     * On success the updated profile is published as a fragment result and a timed success message
     * is shown. Only the nickname flow pops the back stack; the email flow stays on this screen.
     */
    private fun handleSaveSuccess(result: UserProfileResult.Success) {
        ActivityUtils.hideKeyboard(this@ProfileEditFragment)
        binding.loadingView.setLoading(false)
        val resultData = Bundle().apply {
            // The receiving screen must read these exact bundle and request keys.
            putParcelable("RESULT_PROFILE_INFO_DATA", result.result)
        }
        resultData.setFragmentResult(this@ProfileEditFragment, "RESULT_PROFILE_INFO_KEY")
        showTimedDialog(
            if (fieldType == ProfileEditFieldType.NickName) {
                resources.getString(R.string.profile_edit_nickname_success)
            } else {
                resources.getString(R.string.profile_edit_email_success)
            },
            null,
            R.drawable.ic_success
        )
        if (fieldType == ProfileEditFieldType.NickName) findNavController().popBackStack()
    }

    private fun handleErrorState(error: UserProfileResult.Error) {
        binding.loadingView.setLoading(false)
        // The retry action in the error dialog calls submit() directly. It skips validate() and
        // the email confirmation dialog.
        showGenericErrorDialog(error.error, { viewModel.submit() })
    }

    /**
     * Applies each non-null animation of EXIT_SLIDE as this fragment's transition, then navigates
     * with profileFragment popped inclusively. That removes profileFragment and everything above
     * it from the back stack.
     */
    internal fun setupTransitions() {
        FragmentTransitionType.EXIT_SLIDE.apply {
            enterAnim?.let {
                enterTransition = TransitionInflater.from(this@ProfileEditFragment.requireContext())
                    .inflateTransition(it)
            }
            returnAnim?.let {
                returnTransition = TransitionInflater.from(this@ProfileEditFragment.requireContext())
                    .inflateTransition(it)
            }
            reenterAnim?.let {
                reenterTransition = TransitionInflater.from(this@ProfileEditFragment.requireContext())
                    .inflateTransition(it)
            }
            exitAnim?.let {
                exitTransition = TransitionInflater.from(this@ProfileEditFragment.requireContext())
                    .inflateTransition(it)
            }

            sharedElementEnterAnim?.let {
                sharedElementEnterTransition = TransitionInflater.from(this@ProfileEditFragment.requireContext())
                    .inflateTransition(it)
                // The return transition reuses the enter transition object, and it is set only
                // when a shared-element enter animation exists.
                sharedElementReturnTransition = sharedElementEnterTransition
            }
        }

        // The keyboard is hidden before navigation, so it is not left open over the next screen.
        ActivityUtils.hideKeyboard(this@ProfileEditFragment)
        navigator.navigate(
            NavOptions.Builder()
                .setPopUpTo(R.id.profileFragment, true)
                .build()
        )
    }
}
