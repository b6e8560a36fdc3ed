/*
 * Shows a paged list of community cards under a header with the user's avatar and nickname, using
 * a home view model shared through the activity and a community view model owned by this fragment.
 * The profile image flow loads the avatar, while a combined flow of paging load state, home data
 * and community state submits each new Success paging data to the loading wrapper and switches
 * between the loading view and the content. The wrapper's inner adapter is added to or removed
 * from the outer concat adapter as load callbacks fire. Scrolling and refresh recheck the header
 * or reload the data.
 */
package com.fennorio.home.presentation.community

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.adapter.FennoRioLoadingAdapterWrapper
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import com.fennorio.home.databinding.CommunityFragmentBinding
import com.fennorio.home.presentation.community.adapter.CommunityAdapter
import com.fennorio.home.presentation.oblanor.HomeViewModel
import I2.AppNavigator
import extensions.changeStatusBar
import extensions.navigateSafely
import oblanor.ui.HomeDataResult
import oblanor.ui.PictureState
import imageloading.loadProfileImage
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CommunityFragment : Fragment(R.layout.community_fragment) {
    val binding by FragmentViewBindingDelegate(this, CommunityFragmentBinding::bind)
    private val navigator by lazyModuleNavigator<AppNavigator>()
    /**
     * Built lazily on first use, so it must first be touched after the view exists, because it
     * reads viewLifecycleOwner; a card click first sends the analytics event and then navigates to
     * that card's details.
     */
    private val loadingAdapter by lazy {
        FennoRioLoadingAdapterWrapper(
            lifecycle = viewLifecycleOwner.lifecycle,
            itemAdapter = CommunityAdapter { community ->
                communityViewModel.sendCommunityCardClickAnalytic(community.category?.title, community.title)
                findNavController().navigateSafely(CommunityDetailsDirections(community))
            },
            loadingTitle = resources.getString(R.string.community_caption)
        )
    }
    /**
     * Starts empty; the wrapper's concatAdapter is added only from the onLoading callback, so the
     * list shows nothing until paging reports loading.
     */
    private val communityAdapter = ConcatAdapter()
    /**
     * Uses the activity's view model store, so this instance and its uiState are shared with
     * anything else in the same activity that asks for it there.
     */
    private val homeViewModel by createViewModelLazy(
        HomeViewModel::class,
        { requireActivity().viewModelStore },
        factoryProducer = { HomeViewModelFactory() }
    )
    /**
     * Uses the fragment's own store, so its state lives only as long as this fragment.
     */
    val communityViewModel by createViewModelLazy(
        CommunityViewModel::class,
        { viewModelStore },
        factoryProducer = { CommunityViewModelFactory() }
    )

    override fun onResume() {
        super.onResume()
        activity?.changeStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        homeViewModel.profileImageState.onEach {
            if (it is PictureState.PictureSuccess) {
                it.picture?.profilePicture?.also { profilePicture ->
                    loadProfileImage(
                        this@CommunityFragment,
                        binding.avatarImage,
                        profilePicture
                    ) { }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Reruns on any change in paging load state, home data or community state; each new
        // Success state submits its paging data to the wrapper once.
        var submitted: CommunityViewModel.UiState? = null
        combine(
            loadingAdapter.itemAdapter.loadStateFlow,
            homeViewModel.uiState,
            communityViewModel.state
        ) { loadingStates, homeDataResult, state ->
            if (state is CommunityViewModel.UiState.Success && state !== submitted) {
                // Recorded before submitting, so a later emission of the same instance, caused
                // only by load-state or home-data changes, does not submit the data again.
                submitted = state
                // Hidden on each new submission; only the onError callback below shows it again,
                // with the failure text and a retry click.
                binding.header.root.setVisibilityOf(View.GONE)
                loadingAdapter.submitData(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    pagingData = state.pagingData,
                    onLoading = {
                        if (!communityAdapter.adapters.contains(loadingAdapter.concatAdapter)) {
                            // Guarded by contains, so repeated loading callbacks never add the
                            // wrapper twice; it is appended after any adapters already present.
                            communityAdapter.addAdapter(communityAdapter.adapters.size, loadingAdapter.concatAdapter)
                        }
                    },
                    onEmpty = {
                        communityAdapter.removeAdapter(loadingAdapter.concatAdapter)
                    },
                    onError = {
                        communityAdapter.removeAdapter(loadingAdapter.concatAdapter)
                        binding.header.root.show()
                        binding.header.titleView.setText(R.string.request_failure_caption)
                        (binding.header.subtitleView as TextView).setText(R.string.error_was_occurred_try_again_caption)
                        binding.header.footerView.setOnClickListener { refreshData(binding) }
                    }
                )
            }

            // Any one of the three conditions keeps the spinner up, for example a refresh still
            // loading while the community state is already Success.
            if (homeDataResult is HomeDataResult.HomeDataEmpty ||
                loadingStates.refresh is LoadState.Loading ||
                state is CommunityViewModel.UiState.Loading
            ) {
                binding.loadingView.showLoading()
            } else {
                // The header visibility is refreshed before the content is shown, so the avatar
                // and title match the current scroll position when the list appears.
                updateUi(homeDataResult)
                binding.loadingView.showContent(true)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.refreshLayout.setOnRefreshListener { refreshData(binding) }
        binding.divider.setOnClickListener { navigator.navigateToProfile(null) }

        binding.recyclerView.apply {
            adapter = communityAdapter
            layoutManager = LinearLayoutManager(context)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The scroll offset changes the result of shouldShowImpact, so the header is
                    // recomputed on every scroll from the latest home data.
                    updateUi(homeViewModel.uiState.value)
                }
            })
        }
    }

    fun navigateBack() {
        navigator.navigateBack()
    }

    private fun refreshData(binding: CommunityFragmentBinding) {
        // Stops the pull-to-refresh spinner at once instead of waiting for the reload; loading
        // progress is then left to loadingView through the combined flow.
        binding.refreshLayout.isRefreshing = false
        communityViewModel.loadCommunity()
    }

    /**
     * True only near the top of the list and only when user data is present; for example, offset
     * 79 with user data gives true, and offset 80 gives false.
     */
    fun shouldShowImpact(verticalOffset: Int) =
        verticalOffset < 80 && homeViewModel.userHomeState.userData != null

    private fun updateUi(homeDataResult: HomeDataResult) {
        // Both conditions must hold, so any non-success home result hides the avatar, the title
        // and the divider whatever the offset.
        val shouldShow = homeDataResult is HomeDataResult.HomeDataSuccess &&
            shouldShowImpact(binding.recyclerView.computeVerticalScrollOffset())
        binding.apply {
            avatarImage.run { if (shouldShow) show() else hide() }
            titleText.run { if (shouldShow) show() else hide() }
            divider.run { if (shouldShow) show() else hide() }
            (homeDataResult as? HomeDataResult.HomeDataSuccess)?.homeData?.userData?.run {
                binding.titleText.text = nickname
            }
        }
    }
}
