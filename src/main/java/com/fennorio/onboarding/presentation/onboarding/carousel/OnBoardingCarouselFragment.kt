/*
 * Runs the onboarding carousel screen: a view pager with an indicator, a looping video under it, a
 * guest-mode button and a login button. The player is created lazily, set up with three raw clips
 * in onViewCreated, paused and resumed with the fragment, and released in onDestroy. Ticks from
 * the carousel view model advance the pager. The quick-registration view model's state drives the
 * loading view, and its effects open the sign-in page, email verification, an error dialog or a
 * navigation reset. Sign-in results go back to that view model, so a login moves from button to
 * view model to sign-in page and back.
 */
package com.fennorio.onboarding.presentation.onboarding.carousel

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import carousel.CarouselAdapter
import carousel.OnBoardingCarouselArgs
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.domain.auth0.navigateToAuth0Page
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.dialog.showGenericErrorDialog
import com.fennorio.core_module.presentation.util.extension.animateChildrenIn
import com.fennorio.core_module.presentation.util.extension.animateToPage
import com.fennorio.core_module.presentation.util.extension.hasNextPage
import com.fennorio.core_module.presentation.viewmodel.QuickRegistrationViewModel
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.CarouselFragmentBinding
import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeToFennoRioViewModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger
import navigator.AppNavigator
import util.ActivityUtils

internal class OnBoardingCarouselFragment : Fragment(R.layout.carousel_fragment) {

    private val binding by FragmentViewBindingDelegate(this, CarouselFragmentBinding::bind)

    private val navArgs: OnBoardingCarouselArgs by navArgs()

    /**
     * Scoped to the activity rather than this fragment, so the guest-mode selection is recorded on
     * an instance the host activity's other fragments can share.
     */
    private val onBoardingViewModel: OnBoardingWelcomeToFennoRioViewModel by activityViewModels { SplashViewModelFactory() }

    private val viewModel: QuickRegistrationViewModel by viewModels { CoreViewModelFactory() }

    /**
     * Internal rather than private, so other code in the module can reach it.
     */
    internal val carouselViewModel: OnBoardingCarouselViewModel by viewModels { CarouselViewModelFactory() }

    private val navigator by lazyModuleNavigator<AppNavigator>()

    /**
     * Built on first access, which needs an attached context. The calls in onViewCreated touch it
     * first.
     */
    internal val player by lazy {
        ExoPlayer.Builder(requireContext()).build()
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { fragmentActivity -> ActivityUtils.applyWindowSettings(fragmentActivity) }
        binding.playerView.onResume()
        player.play()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            // Finish the hosting activity
            activity?.finish()
        }

        binding.indicator.d(
            resources.getDimension(R.dimen.carousel_radius),
            resources.getDimension(R.dimen.google_logo_radius)
        )

        binding.indicator.c(resources.getDimension(R.dimen.carousel_radius))

        with(player) {
            // REPEAT_MODE_ONE repeats the current item, so the first clip loops until something
            // seeks to another item.
            repeatMode = Player.REPEAT_MODE_ONE
            addMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.screen_1).toString()))
            addMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.screen_2).toString()))
            addMediaItem(MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.screen_3).toString()))
            // Holds a CPU wake lock during playback.
            setWakeMode(C.WAKE_MODE_LOCAL)
        }

        binding.playerView.setPlayer(player)
        binding.playerView.setShutterBackgroundColor(0)
        binding.playerView.setResizeMode(4)
        // Gets the binding and this fragment itself, so the page callback can work with the views
        // and this fragment's internal members.
        binding.pager.registerOnPageChangeCallback(CarouselPageChangeCallback(binding, this))

        // Keeps the last frame on screen when the player is reset, so the view does not go blank.
        binding.playerView.setKeepContentOnPlayerReset(true)

        with(binding.stopButton) {
            text = this@OnBoardingCarouselFragment.resources.getString(R.string.on_boarding_secondary_button_guest_trial)
            setOnClickListener {
                onBoardingViewModel.onGuestModeSelected()
                navigator.navigateToGuestMode()
            }
        }

        // This button starts the quick-registration login, the same call autoLogin makes at the
        // end of this method.
        binding.playPauseButton.setOnClickListener { viewModel.login() }

        binding.pager.adapter = CarouselAdapter(requireActivity())
        binding.indicator.b(3)
        binding.indicator.e()

        // Preparing after all three items are added loads the whole playlist before playback
        // starts.
        player.prepare()
        player.play()

        // Only Tick events are acted on; every other navigation state is ignored.
        carouselViewModel.navigationEvents.onEach {
            when (it) {
                is OnBoardingCarouselViewModel.NavigationState.Tick -> scrollToNextPage()
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.onEach {
            when (it) {
                // Loading locks the pager, so the carousel cannot be swiped during login. A
                // dismissed sign-in page unlocks it as Ready does.
                QuickRegistrationViewModel.UiState.Loading -> lockPager()
                QuickRegistrationViewModel.UiState.Dismissed,
                QuickRegistrationViewModel.UiState.Ready -> binding.loadingView.d()
                QuickRegistrationViewModel.UiState.Idle -> {}
            }
        }.launchIn(
            viewLifecycleOwner.lifecycleScope
        )

        viewModel.events.onEach {
            when (it) {
                is QuickRegistrationViewModel.Effect.Completed -> {
                    // Nothing to do
                }

                is QuickRegistrationViewModel.Effect.ErrorEffect -> {
                    showGenericErrorDialog(it.error)
                }

                is QuickRegistrationViewModel.Effect.AuthenticationState -> navigateToAuth0(it)
                is QuickRegistrationViewModel.Effect.Reset -> {
                    navigator.resetNavigation()
                }

                is QuickRegistrationViewModel.Effect.RequireEmailVerification -> {
                    // autoLogin is passed on only when both flags are set. For example, autoLogin
                    // true with isFromRegistration false sends false.
                    navigator.navigateToEmailVerification(
                        email = it.email,
                        userId = it.userId,
                        autoLogin = navArgs.autoLogin && navArgs.isFromRegistration
                    )
                }
            }
        }.launchIn(
            viewLifecycleOwner.lifecycleScope
        )

        // The accessory children animate in only when showContent is false.
        if (!navArgs.showContent) binding.constrainAccessories.animateChildrenIn()

        // This runs after the state and effect collectors are launched, so what the login emits is
        // collected here.
        if (navArgs.autoLogin) viewModel.login()
    }

    /**
     * Moves one page forward, or wraps to the first page. For example, page 1 goes to 2; on the
     * last page, with no next page, it goes to 0.
     */
    private fun scrollToNextPage() {
        val pager = binding.pager
        if (pager.hasNextPage()) {
            pager.animateToPage(position = pager.currentItem + 1, duration = 350)
        } else {
            pager.animateToPage(position = 0, duration = 350)
        }
    }

    /**
     * A failure in the loading view is caught and logged, so it cannot break the state collector
     * that calls this.
     */
    private fun lockPager() {
        try {
            binding.loadingView.b(false)
        } catch (error: Exception) {
            Logger.d(error)
        }
    }

    /**
     * Opens the sign-in page for the requested type. Credentials come back wrapped with the
     * original state, so the view model can match them to the request. Cancel and error go to
     * their own handlers.
     */
    private fun navigateToAuth0(authenticationState: QuickRegistrationViewModel.Effect.AuthenticationState) {
        navigateToAuth0Page(
            authType = authenticationState.authenticationType,
            onResult = { credentials ->
                val action = QuickRegistrationViewModel.Action.FromRequestCredentialsAction(
                    credentials,
                    authenticationState
                )
                viewModel.handleAuth0Event(action, navArgs.autoLogin && navArgs.isFromRegistration)
            },
            onCancel = viewModel::handleAuth0Cancellation,
            onError = viewModel::handleAuth0Error
        )
    }
}
