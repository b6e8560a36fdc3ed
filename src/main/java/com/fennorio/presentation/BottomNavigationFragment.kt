/*
 * Hosts the bottom navigation bar and four tab containers, with tab switching run by a
 * BottomNavController built on the child fragment manager. The controller reads its state from the
 * activity-scoped MainActivityViewModel, hands each selection to handleNavigationItem, and
 * finishes the activity when back is pressed at its root. In onViewCreated the back stack is
 * seeded from the nav args, then setup and initialize run, and only then is the bar's selected
 * item set. Two HomeViewModel flows, collected while the view exists, show or hide the bar and can
 * redirect to onboarding.
 */
package com.fennorio.presentation

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fennorio.R
import com.fennorio.core_module.core.analytics.FirebaseEvents
import com.fennorio.core_module.core.analytics.MainScreen
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.databinding.BottomNavigationFragmentBinding
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.presentation.navigation.BottomNavBackStack
import com.fennorio.presentation.navigation.BottomNavController
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oblanor.ui.HomeDataResult
import oblanor.ui.ImpactLoadState
import util.ActivityUtils

class BottomNavigationFragment : Fragment(R.layout.bottom_navigation_fragment) {

    private val binding: BottomNavigationFragmentBinding by FragmentViewBindingDelegate(
        this,
        BottomNavigationFragmentBinding::bind
    )

    private val navArgs: BottomNavigationFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same activity
     * and outlives this fragment's view.
     */
    private val viewModel by activityViewModels<MainActivityViewModel> {
        MainActivityViewModelFactory()
    }

    private val homeViewModel by activityViewModels<HomeViewModel> {
        MainActivityHomeViewModelFactory()
    }

    /**
     * Lazy and held by the fragment, not its view, so the same controller is reused when the view
     * is destroyed and rebuilt. NONE skips locking, and every access shown here comes from a
     * lifecycle or UI callback.
     */
    private val bottomNavController: BottomNavController by lazy(LazyThreadSafetyMode.NONE) {
        BottomNavController(
            fragmentManager = childFragmentManager,
            onItemSelected = { item, _ -> handleNavigationItem(item) },
            onDestinationChangedListener = { /* NO-OP */ },
            onBackAtRoot = { requireActivity().finish() },
        )
    }

    /**
     * Shows only the container whose id equals item.containerId and hides the other three.
     * Analytics fire only for that container: the impact and community tabs send a Firebase event
     * plus a tracked event, and the other two send a tracked event alone. For example, an item
     * with take_action_container shows takeActionContainer, hides the rest and sends one
     * trackEvent. An id matching none of the four hides them all and logs nothing.
     */
    private fun handleNavigationItem(item: BottomNavController.NavigationItem) {

        // findItem gives null when the menu has no item with that id, and the check is then
        // skipped.
        binding.bottomNavigationBar.menu.findItem(item.menuItemId)?.isChecked = true

        binding.oblaNorContainer.apply {
            if (item.containerId == R.id.my_impact_container) {
                homeViewModel.trackFirebaseEvent(name = FirebaseEvents.NavOblaNor.eventName)
                homeViewModel.trackEvent(eventName = MainScreen.PressOblaNorMenuButton.eventName)
            }
            if (item.containerId == R.id.my_impact_container) show() else hide()
        }

        binding.takeActionContainer.apply {
            if (item.containerId == R.id.take_action_container) {
                homeViewModel.trackEvent(eventName = MainScreen.PressTakeActionMenuButton.eventName)
            }
            if (item.containerId == R.id.take_action_container) show() else hide()
        }
        binding.vellaTiaContainer.apply {
            if (item.containerId == R.id.green_tips_container) {
                homeViewModel.trackEvent(eventName = MainScreen.PressVellaTiaMenuButton.eventName)
            }
            if (item.containerId == R.id.green_tips_container) show() else hide()
        }
        binding.communityContainer.apply {
            if (item.containerId == R.id.community_container) {
                homeViewModel.trackFirebaseEvent(name = FirebaseEvents.NavCommunity.eventName)
                homeViewModel.trackEvent(eventName = MainScreen.PressCommunityMenuButton.eventName)
            }
            if (item.containerId == R.id.community_container) show() else hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        com.google.firebase.a_2.u0()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on API 30 and up, any insets listener on the bar is cleared, leaving insets to the
        // view's default handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.bottomNavigationBar.setOnApplyWindowInsetsListener(null)
        }

        // Read before setup and initialize below, so it tells a rebuilt view with a reused
        // controller apart from the first view.
        val returning = bottomNavController.isInitialized
        bottomNavController.apply {
            val state = viewModel.getBottomNavigationState()
            // The tab that the nav args open is the first one made, so no other tab's screen is made and detached
            // before it starts (its view lifecycle would never end, nor the flows collected in it).
            if (!returning) state.items.firstOrNull { it.menuItemId == navArgs.selectedItemId }
                ?.let { navigationBackStack = BottomNavBackStack().apply { add(it) } }
            setup(state, binding.bottomNavigationBar)
            initialize()
        }

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and a
        // rebuilt view does not add a second one.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            bottomNavController.onBackPressed()
        }

        // Collection stops when the view is destroyed, so the binding is not touched afterwards.
        // The bar stays gone while the load state is idle.
        homeViewModel.calculatorVersionFlow.onEach { calculatorVersion ->
            when (calculatorVersion) {
                is ImpactLoadState.ImpactLoadStateReady -> binding.bottomNavigationBar.show()
                is ImpactLoadState.ImpactLoadStateIdle ->
                    binding.bottomNavigationBar.setVisibilityOf(View.GONE)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Other results are ignored, and the navigation runs on every such success emitted while
        // the view exists.
        homeViewModel.uiState.onEach { state ->
            when (state) {
                is HomeDataResult.HomeDataSuccess -> {
                    // Without footprint data the user is sent to onboarding
                    if (state.homeData.userFootprint == null) {
                        ActivityUtils.navigate(
                            findNavController(),
                            ActionOnlyNavDirections(R.id.action_to_onboarding),
                            ActivityUtils.defaultNavOptions().build()
                        )
                    }
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // This is set last, after the controller has been attached to the bar in setup, so the
        // initial tab from the nav args is applied through the controller's wiring. On a return to
        // this screen, the tab that was open stays.
        if (!returning) binding.bottomNavigationBar.selectedItemId = navArgs.selectedItemId
    }
}
