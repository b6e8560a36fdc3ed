/*
 * Shows a looping splash video with a Get Started button and a skip button, and moves on to the
 * carousel either on user action or when the activity-scoped view model signals that its delay has
 * ended. The navigation arguments are passed through to the carousel unchanged, except that
 * skipping forces shouldSkipToLogin to true. The ExoPlayer is built on first use in onViewCreated,
 * paused and resumed with the fragment, and released in onDestroy. Pressing back finishes the
 * whole activity instead of popping the back stack.
 */
package com.fennorio.onboarding.presentation.onboarding.splash

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.animateChildrenIn
import com.fennorio.onboarding.R
import com.fennorio.onboarding.databinding.OnboardingFragmentBinding
import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeToFennoRioViewModel.UiState
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import extensions.navigateTo
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigator.AppNavigator
import util.ActivityUtils
import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeArgs

class OnBoardingWelcomeToFennoRioFragment : Fragment(R.layout.onboarding_fragment) {

    private val binding by FragmentViewBindingDelegate(this, OnboardingFragmentBinding::bind)

    private val navArgs: OnBoardingWelcomeArgs by navArgs()
    private val navigator by lazyModuleNavigator<AppNavigator>()

    /**
     * Scoped to the activity, so the same instance and its running timer outlive this fragment's
     * view.
     */
    private val viewModel by activityViewModels<OnBoardingWelcomeToFennoRioViewModel> {
        OnBoardingViewModelFactory()
    }

    /**
     * Built on first access and released in onDestroy, so it lives as long as the fragment, not
     * its view.
     */
    private val player: ExoPlayer by lazy {
        val player = ExoPlayer.Builder(requireContext())
        player.build()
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
        activity?.let {
            ActivityUtils.applyWindowSettings(it)
        }
        binding.playerView.onResume()
        player.play()
        // Each resume starts the delayed navigation again, in place of one still pending.
        viewModel.startNavigateToNextPageWithDelay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the callback goes away with the view; while it is
        // registered, back closes the activity.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            activity?.finish()
        }

        // When the arguments already ask to skip, this navigates on at once and passes all three
        // flags as received.
        if (navArgs.shouldSkipToLogin) {
            findNavController().navigateTo(
                Carousel(
                    reloaded = navArgs.reloaded,
                    shouldShowFirstTimeOnBoarding = navArgs.shouldShowFirstTimeOnBoarding,
                    shouldSkipToLogin = navArgs.shouldSkipToLogin
                )
            )
        }

        binding.run {
            // The entrance animation runs only on a first showing, not when reloaded is set.
            if (!navArgs.reloaded) {
                constrainAccessories.animateChildrenIn()
            }

            playerView.run {
                // REPEAT_MODE_ONE loops the single splash clip for as long as the screen is shown.
                this@OnBoardingWelcomeToFennoRioFragment.player.repeatMode = Player.REPEAT_MODE_ONE
                val uri =
                    RawResourceDataSource.buildRawResourceUri(R.raw.splash).toString()
                val mediaItem = MediaItem.fromUri(uri)
                this@OnBoardingWelcomeToFennoRioFragment.player.addMediaItem(mediaItem)

                setPlayer(this@OnBoardingWelcomeToFennoRioFragment.player)

                setResizeMode(4)
            }

            stopButton.run {
                text = resources.getString(R.string.onboarding_get_started)
                setOnClickListener { onGetStartedClicked(this@OnBoardingWelcomeToFennoRioFragment) }
            }

            // This button leads to the skip path to the carousel, not to playback control.
            playPauseButton.setOnClickListener { onSkipClicked(this@OnBoardingWelcomeToFennoRioFragment) }


        }
        // Preparation happens once per view, after the splash item has been queued above.
        player.prepare()
        player.play()

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // because the flow keeps no replay, an event emitted while nothing is collecting is
        // dropped.
        viewModel.uiState.onEach { state ->
            when (state) {
                // Idle follows each navigation event immediately and needs no action.
                UiState.Idle -> Unit
                UiState.NavigateToNextPage -> {
                    findNavController().navigateTo(
                        Carousel(
                            reloaded = navArgs.reloaded,
                            shouldShowFirstTimeOnBoarding = navArgs.shouldShowFirstTimeOnBoarding,
                            shouldSkipToLogin = navArgs.shouldSkipToLogin
                        )
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        @JvmStatic
        fun onGetStartedClicked(fragment: OnBoardingWelcomeToFennoRioFragment) = with(fragment) {
            viewModel.onGetStarted()
            navigator.openMainApp()
        }

        @JvmStatic
        fun onSkipClicked(fragment: OnBoardingWelcomeToFennoRioFragment) = with(fragment) {
            findNavController()
                .navigateTo(
                    Carousel(
                        reloaded = navArgs.reloaded,
                        shouldShowFirstTimeOnBoarding = navArgs.shouldShowFirstTimeOnBoarding,
                        shouldSkipToLogin = true
                    )
                )
        }
    }
}
