/*
 * Profile screen that shows the user's identity, subscription and settings rows, turns each tap
 * into navigation, a dialog or a view-model call, and lets the user pick, compress and upload a
 * profile picture. ProfileViewModel, built from the injected factory, supplies uiState and one-off
 * navigationEvents. The activity-scoped HomeViewModel holds the user record (oblaNor), the picture
 * state and the tutorial state, which other screens share. A photo goes from choosePhoto to the
 * camera or gallery launcher, into a cache file whose EXIF rotation is read, is decoded and
 * compressed on ioDispatcher, and is uploaded; the success or error event then deletes the
 * temporary files.
 */
package com.fennorio.home.presentation.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.auth0.logout
import com.fennorio.core_module.domain.error.SomethingWentWrong
import com.fennorio.core_module.domain.session.model.SocialLoginConnectionType
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showExceptionDialog
import com.fennorio.core_module.presentation.util.dialog.showNativeDialog
import com.fennorio.core_module.presentation.util.dialog.showTimedDialog
import com.fennorio.core_module.presentation.util.extension.fadeIn
import com.fennorio.core_module.presentation.util.extension.fadeOut
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setTextColorRes
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.databinding.ProfileFragmentBinding
import com.fennorio.home.domain.user.model.UserProfileDomainModel
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.profile.util.ProfileImageAppBarListener
import oblanor.ui.ContentState
import oblanor.ui.PictureState
import com.fennorio.core_module.presentation.util.extension.loadImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import logging.Logger
import permissions.isOnboardingDone
import profile.OblaNorState
import profile.ProfileActionResult
import streams.closeQuietly
import utils.compressBitmap
import utils.getColorCompat
import ui.navigateSafely
import utils.openCustomTab
import ui.restoreSystemBars
import navigator.AppNavigator
import viewmodelfactory.AbstractViewModelFactory

/**
 * Passing the layout id to the Fragment constructor lets the base class inflate it, so the binding
 * delegate only binds the view that already exists.
 */
class ProfileFragment : Fragment(R.layout.profile_fragment) {

    private val navigator: AppNavigator by lazyModuleNavigator()

    @Inject
    lateinit var abstractFactory: AbstractViewModelFactory

    /**
     * Lazy, so the factory is read on first use, not at construction; abstractFactory is lateinit,
     * so reading viewModel before injection has set it throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this, abstractFactory.create(this)).get()
    }

    /**
     * activityViewModels ties this instance to the host activity, so other fragments of that
     * activity see the same user record and picture state; the factory lambda only runs when the
     * instance is first created.
     */
    private val sharedViewModel by activityViewModels<HomeViewModel> { ProfileViewModelFactory() }
    /**
     * Holds the camera capture file from openCamera until the TakePicture callback, and is deleted
     * again when the upload succeeds or its error dialog is dismissed.
     */
    private var photoFile: File? = null
    /**
     * Renewal dates use the full month name, an unpadded day and a four-digit year, with month
     * names in the device locale.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault())

    private val binding by FragmentViewBindingDelegate(this, ProfileFragmentBinding::bind)

    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.firebase.a_2.v0().j(this)
        // Clears the popup flag whenever the fragment is created; onResume sets it back to true
        // only after a return from the subscription management page.
        sharedViewModel.setPopupShown(false)
    }

    override fun onResume() {
        super.onResume()
        // Onboarding state is read again on every resume, so the banner text and the value handed
        // to its click handler follow changes made while the screen was in the background.
        requireActivity().restoreSystemBars()
        val permissionBanner = binding.content.permissionBanner
        val isOnboardingDone = requireContext().isOnboardingDone
        // The click lambda captures the value read in this resume, not a live one.
        permissionBanner.container.setOnClickListener {
            openNotificationPermissions(isOnboardingDone)
        }
        if (isOnboardingDone) {
            permissionBanner.title.text = resources.getString(R.string.facebook_profile_email)
            permissionBanner.message.text = resources.getString(R.string.facebook_profile_nickname_done)
            permissionBanner.button.text = resources.getString(R.string.facebook_profile_continue)
        } else {
            permissionBanner.title.text = resources.getString(R.string.facebook_profile_email_onboarding)
            permissionBanner.message.text = resources.getString(R.string.facebook_profile_nickname_onboarding)
            permissionBanner.button.text = resources.getString(R.string.facebook_profile_continue_onboarding)
        }
        // The == true comparison lets a null or false result skip the reload; the flag is set just
        // before the management custom tab opens, and clearing it here makes the reload happen
        // once per visit.
        if (viewModel.isSubscriptionPageOpened() == true) {
            sharedViewModel.reloadUserData()
            sharedViewModel.setPopupShown(true)
            viewModel.setSubscriptionPageOpened(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profileHeaderView = binding.content
        // Edits come back from the edit screen through this key; the shared user's fields are
        // changed in place and notifyProfileUpdated is called, and the text views are also set
        // directly. If the shared value is null, only the views change.
        setFragmentResultListener("RESULT_PROFILE_INFO_KEY") { _, bundle ->
            val result = bundle.getParcelable<UserProfileDomainModel>("RESULT_PROFILE_INFO_DATA")
            result?.let {
                sharedViewModel.oblaNor.value?.nickname = it.nickname
                sharedViewModel.oblaNor.value?.email = it.email
                sharedViewModel.notifyProfileUpdated()
                profileHeaderView.nickname.value.text = result.nickname
                profileHeaderView.email.value.text = result.email
            }
        }
        setFragmentResultListener("changesSaved") { _, _ ->
            showTimedDialog(
                resources.getString(R.string.space_changes_saved),
                null,
                R.drawable.ic_success,
            )
        }
        profileHeaderView.run {
            // Social-login accounts have the nickname, email and password rows removed and the
            // social-login row shown instead; other accounts get the opposite.
            val isFacebookUser = viewModel.isSocialLogin()
            if (isFacebookUser) nickname.root.setVisibilityOf(View.GONE) else nickname.root.show()
            if (isFacebookUser) email.root.setVisibilityOf(View.GONE) else email.root.show()
            if (isFacebookUser) password.root.setVisibilityOf(View.GONE) else password.root.show()
            if (isFacebookUser) {
                socialLogin.root.show()
            } else {
                socialLogin.root.hide()
            }

            // Facebook and Apple have their own icon and label; any other connection type falls to
            // the Google drawable and string.
            socialLogin.icon.setBackgroundResource(
                when (viewModel.getSocialLoginType()) {
                    SocialLoginConnectionType.Facebook -> R.drawable.bg_facebook_icon
                    SocialLoginConnectionType.Apple -> R.drawable.bg_apple_icon
                    else -> R.drawable.bg_google_icon
                }
            )
            socialLogin.accountType.text = resources.getString(
                when (viewModel.getSocialLoginType()) {
                    SocialLoginConnectionType.Facebook -> R.string.facebook_profile_facebook_account
                    SocialLoginConnectionType.Apple -> R.string.facebook_profile_apple_account
                    else -> R.string.facebook_profile_google_account
                }
            )

            nickname.title.text = resources.getString(R.string.facebook_profile_nickname)
            email.title.text = resources.getString(R.string.facebook_profile_email_hint)
            password.title.text = resources.getString(R.string.facebook_profile_password)

            // The real password is never shown, only this fixed mask.
            password.value.text = "*********************"

            tutorial.text.text = resources.getString(R.string.account_intro_tutorial)
            terms.text.text = resources.getString(R.string.profile_terms)
            privacyPolicy.text.setText(R.string.profile_privacy_policy)
            profilePicture.text.text = resources.getString(R.string.facebook_profile_profile_picture)
            faq.text.text = resources.getString(R.string.profile_faq)
            logout.text.text = resources.getString(R.string.logout_dialog_action_btn)
            delete.text.text = resources.getString(R.string.profile_delete_account)
            // The delete row is greyed out: SRC_IN replaces the icon's colours with the grey while
            // keeping the icon's alpha, so only its shape remains.
            delete.text.setTextColorRes(R.color.hint_grey_color)
            delete.icon.setColorFilter(
                getColorCompat(R.color.hint_grey_color),
                PorterDuff.Mode.SRC_IN,
            )
            notifications.text.text = resources.getString(R.string.profile_notifications)

            binding.tooltip.message.text = resources.getString(R.string.facebook_profile_gesture_tooltip)
            binding.tooltip.title.text = resources.getString(R.string.facebook_profile_collapse_title)

            binding.appBar.addOnOffsetChangedListener(
                ProfileImageAppBarListener(
                    requireContext(),
                    binding,
                )
            )

            // Sets the first visibility of the manage button; renderUiState later sets it again
            // from the first subscription in the cached state.
            if (viewModel.getActiveSubscription() != null) {
                subscription.manageButton.show()
            } else {
                subscription.manageButton.hide()
            }
        }

        binding.profileImage.setOnClickListener { choosePhoto() }

        // Fills the fields from the shared user if it is already loaded; renderUiState only falls
        // back to the cached user when this shared value is null.
        sharedViewModel.oblaNor.value?.let {
            profileHeaderView.nickname.value.text = it.nickname
            profileHeaderView.email.value.text = it.email

            profileHeaderView.socialLogin.nickname.text = it.nickname
            profileHeaderView.socialLogin.email.text = it.email
        }

        with(binding) {
            backButton.setOnClickListener { navigateBack() }
            with(content) {
                nickname.root.setOnClickListener { openEditNickName() }
                email.root.setOnClickListener { openEditEmail() }
                password.root.setOnClickListener { showChangePasswordWarningDialog() }
                delete.root.setOnClickListener { continueAccountDelete() }
                privacyPolicy.root.setOnClickListener { openPrivacyPolicy() }
                terms.root.setOnClickListener { openTerms() }
                profilePicture.root.setOnClickListener { choosePhoto() }
                logout.root.setOnClickListener { showConfirmationDialog() }
                faq.root.setOnClickListener { openFaq() }
                notifications.root.setOnClickListener { toggleNotifications() }
                subscription.changePlanButton.setOnClickListener { openSubscriptionPlans() }
                subscription.manageButton.setOnClickListener { manageSubscription() }
                tutorial.root.setOnClickListener { showTutorialDialog() }
                // The privacy settings open from the profile, in their home mode.
                root.findViewById<android.widget.TextView>(R.id.details_title)?.setText(R.string.privacy_settings)
                root.findViewById<View>(R.id.details_row)?.setOnClickListener { findNavController().navigate(R.id.action_global_privacy_settings) }
            }
        }

        // Only a PictureSuccess with non-null bytes replaces the image; other states keep the
        // current one. Collecting in the view lifecycle scope stops it when the view is destroyed.
        sharedViewModel.profileImageState.onEach { result: PictureState ->
            if (result is PictureState.PictureSuccess) {
                result.picture.profilePicture?.let { bytes ->
                    loadImage(binding.profileImage, bytes) {}
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The profile shows the cached user, or reloads it when a refresh was asked for.
        viewModel.getUserInfoFromCache(viewModel.shouldForceRefresh() == true)

        // Empty shows the loading view and Cached renders; any other state leaves the screen as it
        // is.
        viewModel.uiState.onEach { state ->
            when (state) {
                is OblaNorState.Empty -> binding.loadingView.showLoading()
                is OblaNorState.Cached -> renderUiState(state)
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Every branch ends by turning the loading view off, so a long action started from this
        // screen stops its spinner once its result arrives.
        viewModel.navigationEvents.onEach { result: ProfileActionResult ->
            when (result) {
                is ProfileActionResult.DeleteAccountError -> handleNativeErrorDialog(result)

                is ProfileActionResult.PasswordResetEmailSent -> showTimedDialog(
                    resources.getString(R.string.email_sent_title),
                    resources.getString(R.string.email_sent_message),
                    R.drawable.ic_email_sent,
                )

                is ProfileActionResult.AccountDeleted -> showTimedDialog(
                    resources.getString(R.string.sad_to_see_you_go_title),
                    resources.getString(R.string.sad_to_see_you_go_message),
                    R.drawable.ic_goodbye,
                )

                is ProfileActionResult.ManageSubscriptionError -> handleSubscriptionError(result)

                is ProfileActionResult.ManageSubscriptionSuccess -> {
                    // The flag must be set before the tab opens, so that the resume on return sees
                    // it and reloads the user data.
                    viewModel.setSubscriptionPageOpened(true)
                    openCustomTab(getColorCompat(R.color.custom_tab_toolbar), this, result.url)
                }

                is ProfileActionResult.PictureUploadSuccess -> {
                    // Publishing to the shared state lets the picture collector above load the new
                    // image; the uploaded file and any camera file are then no longer needed.
                    sharedViewModel.setProfileImageState(PictureState.PictureSuccess(result.picture))
                    result.file.delete()
                    photoFile?.delete()
                }

                is ProfileActionResult.PictureUploadError -> handleUploadFailed(result)
            }
            binding.loadingView.setLoading(false)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The tutorial row is shown on Idle and removed on Empty; while loading it keeps its
        // current visibility.
        sharedViewModel.tutorialState
            .onEach { state: ContentState ->
                when (state) {
                    is ContentState.ContentLoading -> {}
                    is ContentState.ContentIdle -> {
                        binding.content.tutorial.root.show()
                    }
                    is ContentState.ContentEmpty -> {
                        binding.content.tutorial.root.setVisibilityOf(View.GONE)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Email goes in the second argument and nickname in the third; the current value comes from
     * the shared user, or from the view-model cache when the shared value is null. Like every tap
     * handler here, it calls checkUserInteraction before acting.
     */
    internal fun openEditEmail() = with(viewModel) {
        checkUserInteraction()
        findNavController().navigateSafely(
            EditProfileAction(
                ProfileEditFieldType.Email,
                sharedViewModel.oblaNor.value?.email ?: getCachedOblaNor()?.email,
                null,
            ),
        )
    }

    /**
     * Mirror of openEditEmail: the email slot is null and the current nickname comes from the
     * shared user or the cache.
     */
    internal fun openEditNickName() = with(viewModel) {
        checkUserInteraction()
        findNavController().navigateSafely(
            EditProfileAction(
                ProfileEditFieldType.NickName,
                null,
                sharedViewModel.oblaNor.value?.nickname ?: getCachedOblaNor()?.nickname,
            ),
        )
    }

    internal fun toggleNotifications() {
        viewModel.checkUserInteraction()
        navigator.openNotificationSettings(true)
    }

    private fun openSubscriptionPlans() {
        viewModel.checkUserInteraction()
        navigator.openSubscriptionPlans()
    }

    /**
     * Opens the system app-details settings page for this package; the tracked value is the text
     * "true" or "false" from the onboarding flag captured in onResume. FLAG_ACTIVITY_NEW_TASK is
     * added because the intent is started from a Context, not from the fragment.
     */
    internal fun openNotificationPermissions(enabled: Boolean) {
        viewModel.trackNotificationSettings(enabled.toString())
        requireContext().run {
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName"),
            ).also { intent ->
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    /**
     * The terms, FAQ and privacy pages each open in a custom tab with the same toolbar colour.
     */
    internal fun openPrivacyPolicy() {
        viewModel.checkUserInteraction()
        openCustomTab(getColorCompat(R.color.custom_tab_toolbar), this, "https://company.example/privacy-policy")
    }

    internal fun openFaq() {
        viewModel.checkUserInteraction()
        openCustomTab(getColorCompat(R.color.custom_tab_toolbar), this, "https://company.example/faq")
    }

    internal fun openTerms() {
        viewModel.checkUserInteraction()
        openCustomTab(getColorCompat(R.color.custom_tab_toolbar), this, "https://company.example/terms-and-conditions")
    }

    private fun manageSubscription() {
        viewModel.checkUserInteraction()
        viewModel.openManageSubscription()
    }

    internal fun navigateBack() {
        viewModel.checkUserInteraction()
        findNavController().navigateUp()
    }

    /**
     * The neutral button confirms and asks the view model to send a reset email; the action button
     * is only a labelled cancel with no action of its own. Success comes back as
     * PasswordResetEmailSent.
     */
    internal fun showChangePasswordWarningDialog() {
        viewModel.checkUserInteraction()
        showNativeDialog(
            title = resources.getString(R.string.change_password_warning_title),
            message = resources.getString(R.string.change_password_warning_message),
            actionButton = resources.getString(R.string.app_activity_cancel),
            neutralButton = resources.getString(R.string.change_password_warning_confirm),
            neutralAction = { viewModel.requestPasswordReset() },
        )
    }

    /**
     * Tracks the tap, then offers a replay; replaying marks the tutorial visible in the shared
     * view model and shows the gesture tooltip.
     */
    internal fun showTutorialDialog() {
        viewModel.checkUserInteraction()
        viewModel.trackTutorial()

        showNativeDialog(
            title = resources.getString(R.string.account_intro_tutorial_title),
            message = resources.getString(R.string.account_intro_tutorial_body),
            actionButton = resources.getString(R.string.app_activity_cancel),
            neutralButton = resources.getString(R.string.account_replay_button),
            neutralAction = {
                sharedViewModel.setTutorialVisible(true)
                lifecycleScope.launchWhenStarted {
                    // The tooltip fades in, stays for 3000 ms (three seconds) and fades out;
                    // launchWhenStarted pauses this while the fragment is stopped, and any
                    // exception, cancellation included, is logged instead of thrown.
                    try {
                        binding.tooltip.root.fadeIn()
                        delay(3000L)
                        binding.tooltip.root.fadeOut()
                    } catch (e: Exception) {
                        Logger.log(e)
                    }
                }
            },
        )
    }

    /**
     * After confirmation the imported logout runs first, and initiateDeleteAccount is passed as
     * both the success and the failure callback, so deletion goes ahead whatever the logout
     * outcome.
     */
    internal fun continueAccountDelete() {
        viewModel.checkUserInteraction()
        viewModel.trackDeleteAccount()
        showNativeDialog(
            title = resources.getString(R.string.delete_account_dialog_title),
            message = resources.getString(R.string.delete_account_dialog_message),
            actionButton = resources.getString(R.string.app_activity_cancel),
            neutralButton = resources.getString(R.string.delete_account_dialog_action_btn),
            neutralAction = {
                logout(
                    onSuccess = viewModel::initiateDeleteAccount,
                    onFailure = viewModel::initiateDeleteAccount,
                )
            },
        )
    }

    /**
     * As with account deletion, continueSignOut runs on both logout success and failure, so the
     * local sign-out always completes.
     */
    internal fun showConfirmationDialog() {
        viewModel.checkUserInteraction()
        showNativeDialog(
            title = resources.getString(R.string.logout_dialog_title),
            message = resources.getString(R.string.logout_dialog_message),
            actionButton = resources.getString(R.string.app_activity_cancel),
            neutralButton = resources.getString(R.string.logout_dialog_action_btn),
            neutralAction = {
                logout(
                    onSuccess = ::continueSignOut,
                    onFailure = ::continueSignOut,
                )
            },
        )
    }

    /**
     * Dismissing the error removes both the camera file and the file the failed upload used.
     */
    private fun handleUploadFailed(error: ProfileActionResult.PictureUploadError) {
        showExceptionDialog(
            error.error,
            dismissAction = {
                photoFile?.delete()
                error.file.delete()
            },
        )
    }

    /**
     * The dialog's positive button retries the action that failed, chosen in retryAfterError.
     */
    private fun handleNativeErrorDialog(error: ProfileActionResult.DeleteAccountError) {
        showExceptionDialog(error.error, positiveAction = { retryAfterError(error) })
    }

    private fun handleSubscriptionError(error: ProfileActionResult.ManageSubscriptionError) {
        showExceptionDialog(error.error, positiveAction = { viewModel.openManageSubscription() })
    }

    /**
     * Renders cached profile data: fills the fields from the view-model cache only when the shared
     * user is still null, then shows or hides the subscription block.
     */
    private fun renderUiState(state: OblaNorState.Cached) = with(binding) {
        loadingView.setLoading(false)
        if (sharedViewModel.oblaNor.value == null) {
            viewModel.getCachedOblaNor()?.let {
                content.nickname.value.text = it.nickname
                content.email.value.text = it.email
                content.socialLogin.nickname.text = it.nickname
                content.socialLogin.email.text = it.email
            }
        }

        // Only the first subscription is used; with none, the manage button, header and details
        // are all hidden.
        val data = state.data.subscriptions.firstOrNull()
        if (data != null) content.subscription.manageButton.show() else content.subscription.manageButton.hide()
        if (data != null) content.subscriptionHeader.show() else content.subscriptionHeader.hide()
        if (data != null) content.subscription.detailsGroup.show() else content.subscription.detailsGroup.hide()
        if (data != null) {
            // totalPrice is held in hundredths: 1999 becomes 19.99 with two decimals, formatted in
            // the device locale, so some locales use a comma as decimal separator.
            content.subscription.greeting.text =
                resources
                    .getString(
                        R.string.my_subscription_greetings,
                        data.amount?.toString(),
                        viewModel.getCachedOblaNor()?.nickname,
                        String.format(Locale.getDefault(), "%.2f", data.totalPrice?.let { it / 100.0 }),
                    )
            data.nextPaymentDate?.let {
                // nextPaymentDate is taken as seconds since the epoch, not milliseconds, and shown
                // in the device's time zone with dateFormatter.
                val instant = Instant.ofEpochSecond(it.toLong())
                val localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
                content.subscription.renewalDate.text = resources.getString(
                    R.string.my_subscription_active_info,
                    localDateTime.format(dateFormatter),
                )
            }
        }
    }

    /**
     * DeleteAccountError carries both account-deletion and password-reset failures;
     * isDeleteAccount picks which request to send again.
     */
    private fun retryAfterError(
        error: ProfileActionResult.DeleteAccountError,
    ) {
        if (error.isDeleteAccount) {
            viewModel.initiateDeleteAccount()
        } else {
            viewModel.requestPasswordReset()
        }
    }

    /**
     * Signs out through the view model, then shows a timed farewell dialog.
     */
    internal fun continueSignOut() {
        viewModel.logout()
        showTimedDialog(
            resources.getString(R.string.logout_successful_observe),
            resources.getString(R.string.logout_successful_observe_long),
            R.drawable.ic_goodbye,
        )
    }

    /**
     * Uses a fixed name in the cache directory, so each capture reuses the same file. The
     * authority must match a FileProvider declared in the manifest; getUriForFile throws for a
     * path it does not cover, and that is caught and logged here.
     */
    private fun openCamera() {
        try {
            val file = File(requireActivity().cacheDir, "tmp_camera_image_file").also {
                it.createNewFile()
                it.deleteOnExit()
                photoFile = it
            }
            val photoURI = FileProvider.getUriForFile(
                requireActivity().applicationContext,
                requireActivity().packageName + ".fileprovider",
                file,
            )
            if (photoURI != null) {
                cameraLauncher.launch(photoURI)
            }
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    private fun openGallery() {
        val intent = Intent().apply {
            val mimeTypes = arrayOf("image/jpeg", "image/png")
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        }
        galleryLauncher.launch(
            Intent.createChooser(intent, resources.getString(R.string.profile_dialog_gallery)),
        )
    }

    /**
     * The action button opens the gallery and the neutral button the camera.
     */
    internal fun choosePhoto() {
        viewModel.checkUserInteraction()
        showNativeDialog(
            title = resources.getString(R.string.profile_dialog_title),
            actionButton = resources.getString(R.string.profile_dialog_gallery),
            action = { openGallery() },
            neutralButton = resources.getString(R.string.profile_dialog_camera),
            neutralAction = { openCamera() },
        )
    }

    /**
     * Both launchers are registered as property initializers, because the Activity Result API
     * requires registration before the fragment is created; registering later throws.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            onPhotoPicked(isSuccess)
        }

    private val galleryLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onGalleryResult(result)
    }

    /**
     * TakePicture reports true once the image has been written to the given URI. rotationDegrees
     * is read from the file's EXIF data (0, 90, 180 or 270), and the opened stream is closed by
     * uploadCompressedImage after decoding.
     */
    private fun onPhotoPicked(isSuccess: Boolean) {
        if (isSuccess) {
            photoFile?.let {
                val stream: InputStream = FileInputStream(it)
                val orientation = photoFile?.let { file ->
                    ExifInterface(file.absolutePath).rotationDegrees
                }
                uploadCompressedImage(stream, orientation)
            }
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        // Only RESULT_OK with a data URI is handled; cancelling the picker does nothing. use
        // closes the resolver stream once importGalleryImage returns.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                requireActivity().contentResolver.openInputStream(uri)?.use { stream ->
                    importGalleryImage(stream)
                }
            }
        }
    }

    /**
     * Copies the picked image to a cache file so its EXIF rotation can be read from a file path,
     * then hands a fresh stream on that copy to the upload. Any failure is logged and no dialog is
     * shown.
     */
    private fun importGalleryImage(stream: InputStream) {
        try {
            val tmpGalleryFile = File(requireActivity().cacheDir, "tmp_gallery_image_file")
            tmpGalleryFile.createNewFile()
            tmpGalleryFile.deleteOnExit()
            FileOutputStream(tmpGalleryFile).use { output ->
                stream.copyTo(output)
            }
            val galleryStream = FileInputStream(tmpGalleryFile)
            val orientation = ExifInterface(tmpGalleryFile.absolutePath).rotationDegrees
            uploadCompressedImage(galleryStream, orientation)
            // The source stream is closed here, once copied; the stream of the copy is closed by
            // the upload coroutine after decoding.
            closeQuietly(stream)
            tmpGalleryFile.delete()
        } catch (e: Exception) {
            Logger.log(e)
        }
    }

    private fun uploadCompressedImage(
        stream: InputStream,
        orientation: Int?,
    ) {
        // launchWhenStarted holds the work until the fragment is started. Decoding runs in the
        // launching context and the stream is closed by use; compression and the file write then
        // switch to ioDispatcher. Exceptions from either step are logged.
        lifecycleScope.launchWhenStarted {
            try {
                val bitmap = stream.use { BitmapFactory.decodeStream(it) }
                withContext(ioDispatcher) {
                    compressAndUpload(bitmap, orientation)
                }
            } catch (e: Exception) {
                Logger.log(e)
            }
        }
    }

    // Writes the compressed, rotated bitmap to a cache file and uploads it
    private fun compressAndUpload(bitmap: Bitmap, orientation: Int?) {
        // Both streams are nullable vars so the finally block can close whichever one was opened
        // before a failure.
        var output: FileOutputStream? = null
        var tmpBaos: ByteArrayOutputStream? = null
        val compressedFile: File?
        try {
            // A fixed cache file name means each upload overwrites the previous compressed image.
            compressedFile = File(requireActivity().cacheDir, "tmp_image_file")
            compressedFile.createNewFile()
            compressedFile.deleteOnExit()
            output = FileOutputStream(compressedFile)
            // A null orientation is treated as 0 degrees, so no rotation is applied.
            tmpBaos = compressBitmap(bitmap, orientation ?: 0)
            tmpBaos.writeTo(output)
            handleCompressed(compressedFile)
        } catch (e: Exception) {
            Logger.log(e)
            showGenericError()
        } finally {
            // Runs on success and failure alike; the bitmap is recycled here, so nothing may use
            // it after this method returns.
            output?.flush()
            output?.close()
            tmpBaos?.flush()
            tmpBaos?.close()
            bitmap.recycle()
        }
    }

    /**
     * The upload result arrives later as PictureUploadSuccess or PictureUploadError, both carrying
     * this file so it can be deleted then.
     */
    private fun handleCompressed(file: File) {
        viewModel.uploadProfilePicture(file)
    }

    /**
     * Shows the shared generic error dialog; only compressAndUpload's failure path calls it.
     */
    private fun showGenericError() {
        showExceptionDialog(SomethingWentWrong())
    }
}
