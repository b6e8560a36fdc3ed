/*
 * Shows one support project's details in a bottom sheet. The fragment watches its view model's UI
 * state and switches between a loading view, the detail content and an error with retry. On view
 * creation it renders a project the view model already holds; otherwise it asks the view model to
 * fetch one by the navigation argument's id. Once content arrives, updateContent fills the header,
 * image pager and section list from that project. The activity-scoped home view model supplies the
 * referral code used when sharing.
 */
package com.fennorio.home.presentation.oblanor.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.attachToTabLayout
import com.fennorio.core_module.presentation.util.extension.configureBottomSheet
import com.fennorio.core_module.presentation.util.extension.setVisibilityOf
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.home.R
import app.binding.TabbedLoadingListBinding
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.fennorio.home.presentation.oblanor.adapter.SupportProjectDetailsImageAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.binding.parts.InflatedTwoTextBinding
import projectdetail.DetailUiState
import projectdetail.MyImpactSupportProjectsDetailsArgs
import section.ProjectDetailsSectionAdapter
import sharing.shareText
import app.util2.ChartConfigProvider

class OblaNorSupportProjectsDetailsFragment : BottomSheetDialogFragment() {

    private val binding by FragmentViewBindingDelegate(this, TabbedLoadingListBinding::bind)
    internal val navArgs: MyImpactSupportProjectsDetailsArgs by navArgs()
    private val sectionAdapter = ProjectDetailsSectionAdapter()
    private val imageAdapter = SupportProjectDetailsImageAdapter()
    /**
     * Scoped to this fragment, while homeViewModel below is shared with the hosting activity.
     */
    private val viewModel: OblaNorSupportProjectsDetailsViewModel by viewModels { DetailViewModelFactory(this) }
    private val homeViewModel: HomeViewModel by activityViewModels { HomeViewModelFactory() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.tabbed_loading_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // is set up again on each onViewCreated.
        viewModel.uiState.onEach {
            when (it) {
                is DetailUiState.Loading -> showLoading()
                is DetailUiState.Content -> showContent()
                is DetailUiState.Error -> showError(it)
                else -> Unit
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // updateContent returns null only when there is no project, so a held project is rendered
        // here directly. Without one, a fetch starts when projectId is present; if there is no id
        // either, the fallback call finds no project and does nothing.
        if (viewModel.project == null || updateContent() == null) {
            navArgs.projectId?.let { viewModel.getContent(it) } ?: updateContent()
        }

        binding.image.setOnClickListener { findNavController().popBackStack() }

        binding.qr.setOnClickListener { shareReferral() }
    }

    /**
     * Builds the share text from the current project's title, which may be null, and the user's
     * referral code wrapped in quotes.
     */
    fun shareReferral() {
        with(viewModel.project) {
            val code = homeViewModel.userHomeState.userData?.referralCode
            val msg = resources.getString(R.string.referral_clipboard_support_message, this?.title, "\"${code}\"")
            shareText(msg)
        }
    }

    private fun showLoading() = binding.loadingView.showLoading()

    private fun showContent() {
        binding.loadingView.setLoading(false)
        binding.tabLayout.show()

        updateContent()
    }

    private fun showError(state: DetailUiState.Error) {
        binding.tabLayout.setVisibilityOf(View.GONE)
        // Retry fetches this project again.
        binding.loadingView.showError(error = state.exception, retryListener = { navArgs.projectId?.let { viewModel.getContent(it) } })
    }

    /**
     * Returns null when the view model has no project and Unit after rendering one, which lets
     * onViewCreated use the result as a check.
     */
    private fun updateContent() = with(viewModel.project) {
        if (this == null) return@with null

        (requireDialog() as BottomSheetDialog).configureBottomSheet(binding.root as ViewGroup, binding.scrollView, 1.0f)

        with(binding.qr) {
            // The share button is shown only to signed-in users, who have a referral code.
            isVisible = !viewModel.isGuest
        }

        // Only the vertical layout manager is set here; the adapter is attached at the end, after
        // every section is configured.
        with(binding.list) {
            layoutManager = LinearLayoutManager(context)
        }

        binding.subtitle.text = location
        binding.textView3.text = title

        // The description is rendered into the title view by the provider; when getInstance yields
        // null, nothing is drawn.
        description?.let { desc ->
            ChartConfigProvider.getInstance(requireContext())?.render(
                binding.title, desc,
            )
        }

        // Null image entries are dropped before the list reaches the adapter.
        imageAdapter.submitList(images?.filterNotNull())

        with(binding.secondList) {
            adapter = imageAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The tab indicator count comes from the images list, falling back to 0 when there are
            // no images.
            attachToTabLayout(binding.tabLayout, images?.size ?: 0)
        }

        // Tapping an activity opens a dialog with its title and description; when the project has
        // no activities, that section is hidden.
        activities?.let { act ->
            sectionAdapter
                .setActivities(
                    {
                        val builder = AlertDialog.Builder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
                        val dialog = InflatedTwoTextBinding.inflate(LayoutInflater.from(context))
                        with(dialog) {
                            secondText.text = it.title
                            firstText.text = it.description
                        }
                        builder.setView(dialog.rootLayout)
                        builder.create().show()
                    },
                    act,
                )
        } ?: sectionAdapter.hideActivities()

        // Each remaining section is either filled or hidden; certification taps get an empty
        // handler.
        impacts?.let { sectionAdapter.setImpacts(it) } ?: sectionAdapter.hideImpacts()
        sectionAdapter.setProject(this)
        certifications?.let { sectionAdapter.setCertifications({ }, it) } ?: sectionAdapter.hideCertifications()
        // buildAdapter is called only after every section has been set or hidden.
        binding.list.adapter = sectionAdapter.buildAdapter()

        Unit
    }
}
