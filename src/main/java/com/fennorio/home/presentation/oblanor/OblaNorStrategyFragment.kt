/*
 * Shows one content category as a tall bottom sheet, reading everything from the category passed
 * in the navigation arguments. It fills the header image and texts, renders the optional strategy
 * info, and lists the category's projects. Tapping a project first reports the project title to
 * the view model shared with the activity, then navigates to the project detail screen. The close
 * icon pops this sheet off the back stack.
 */
package com.fennorio.home.presentation.oblanor

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ScrollListBinding
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.configureBottomSheet
import com.fennorio.core_module.presentation.util.viewModel.fragmentViewModels
import com.fennorio.home.R
import com.fennorio.home.presentation.oblanor.detail.HomeViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import app.util2.ChartConfigProvider
import oblanor.ui.OblaNorStrategyFragmentArgs
import projects.ProjectListController
import util.ActivityUtils

internal class OblaNorStrategyFragment : BottomSheetDialogFragment() {

    private val binding by FragmentViewBindingDelegate(this, ScrollListBinding::bind)

    private val args by navArgs<OblaNorStrategyFragmentArgs>()

    /**
     * Created with the fragment rather than with its view, so the same controller outlives view
     * recreation; its adapter is attached to the list again in each onViewCreated.
     */
    private val adapter = ProjectListController(6)

    // Shared with the hosting activity
    private val viewModel: HomeViewModel by fragmentViewModels({ requireActivity().viewModelStore }) {
        HomeViewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.scroll_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireDialog() as BottomSheetDialog).configureBottomSheet(binding.root as ViewGroup, binding.scrollView, 0.9f)
        // Safe calls let a missing image, file or url pass null straight to the loader; the block
        // configures signature and center crop on that load.
        binding.image.loadFromContentful(args.category.image?.file?.url, true) {
            setSignature()
            setCenterCrop()
        }
        binding.list.run {
            layoutManager = LinearLayoutManager(binding.list.context)
        }
        binding.textView3.text = args.category.title
        binding.textView4.text = args.category.subtitle
        binding.title.text = args.category.description
        // Without strategy info nothing is rendered, and the subtitle view keeps whatever the
        // layout gave it.
        args.category.strategyInfo?.let { content ->
            ChartConfigProvider.getInstance(requireContext()).render(binding.subtitle, content)
        }
        // A null project list shows the controller's empty state instead of items.
        args.category.projects?.let { projects ->
            adapter.setItems(projects, { project ->
                viewModel.onOpenProjectDetailClicked(project.title)
                // The click is reported before navigating, and only the project is passed, so the
                // destination's id argument stays null.
                ActivityUtils.safeNavigate(findNavController(), ShowSupportProjectDetailsAction(project = project))
            }, Resources.getSystem().displayMetrics.widthPixels)
        } ?: adapter.setEmpty()
        // Attached after the items or the empty state are set, so the list's first layout already
        // has its content.
        binding.list.adapter = adapter.getAdapter()
        binding.icon.setOnClickListener { findNavController().popBackStack() }
    }
}
