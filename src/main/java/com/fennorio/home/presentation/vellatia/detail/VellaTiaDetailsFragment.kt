/*
 * Shows one item's details in a bottom sheet: a category header, a list of content blocks, add and
 * remove to-do buttons and a share icon. onViewCreated starts collecting two view-model flows. It
 * then either renders the item the view model already holds or asks it to load one by the
 * navigation id. uiState drives the loading, error and content views. actionState drives the to-do
 * requests: button spinners, a fragment result under "update-green-tip-request-key", and then
 * either the notification-permission dialog or dismissal of the sheet.
 */
package com.fennorio.home.presentation.vellatia.detail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.fennorio.core_module.data.api.model.BelteRiaState
import com.fennorio.core_module.domain.contentful.model.ContentBlockDomainModel
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.extension.configureBottomSheet
import com.fennorio.core_module.presentation.util.extension.hide
import com.fennorio.core_module.presentation.util.extension.show
import com.fennorio.core_module.presentation.util.extension.tintWithThemeColor
import com.fennorio.home.R
import com.fennorio.home.databinding.VellatiaDetailsFragmentBinding
import com.fennorio.home.presentation.vellatia.VellaTiaNotificationPermissionDialogFragment
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModel.VellaTiaActionState
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModel.VellaTiaDetailUiState
import com.fennorio.home.presentation.oblanor.HomeViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.parts.MultiLayoutBinding
import app.util2.ChartConfigProvider
import android.widget.ImageView
import android.widget.TextView
import com.fennorio.core_module.presentation.util.extension.centerCrop
import com.fennorio.core_module.presentation.util.extension.crossfade
import com.fennorio.core_module.presentation.util.extension.loadFromContentful
import extensions.setFragmentResult
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import app.vellatia.detail.VellaTiaDetailsFragmentArgs
import sharing.shareText

class VellaTiaDetailsFragment :
  BottomSheetDialogFragment(),
  VellaTiaNotificationPermissionDialogFragment.DismissListener {

  /**
   * Binds to the view inflated in onCreateView, so it is only touched from onViewCreated onward.
   */
  private val binding by FragmentViewBindingDelegate(this, VellatiaDetailsFragmentBinding::bind)

  internal val navArgs: VellaTiaDetailsFragmentArgs by navArgs()

  /**
   * Scoped to this fragment, so the loaded item and its category survive a configuration change
   * and can be reused at the reload check below.
   */
  private val viewModel: VellaTiaDetailViewModel by viewModels {
    VellaTiaDetailViewModelFactory(this)
  }

  /**
   * Shared with the activity; here it is read only for the user's referral code when sharing.
   */
  private val homeViewModel: HomeViewModel by activityViewModels {
    HomeViewModelFactory()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.vellatia_details_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Collected in the view lifecycle scope, so collection stops with the view; the Initial state
    // changes nothing on screen.
    viewModel.uiState.onEach {
        state ->
      when (state) {
        is VellaTiaDetailUiState.Loading -> showLoading()
        is VellaTiaDetailUiState.Success -> showContent()
        is VellaTiaDetailUiState.Error -> handlingErrorState(state)
        is VellaTiaDetailUiState.Initial -> { }
      }
    }.launchIn(viewLifecycleOwner.lifecycleScope)

    // Idle never reaches the when, and any other action subtype is ignored.
    viewModel.actionState.onEach {
      if (it !is VellaTiaActionState.Idle) {
        when (it) {
          is VellaTiaActionState.Loading -> showUpdateLoading(it)
          is VellaTiaActionState.Error -> showUpdateError(it)
          is VellaTiaActionState.Success -> handleUpdateSuccess(it)
          else -> { }
        }
      }
    }.launchIn(viewLifecycleOwner.lifecycleScope)

    binding.secondaryButton.setLoadingStyle()

    // A retained item is drawn at once with no new load; otherwise id "abc" triggers
    // loadBelteRia("abc"), and a null id draws whatever the view model holds, with every field
    // read null-safely.
    if (viewModel.belteRia != null) {
      updateContent()
    } else {
      val belteRiaId = navArgs.id
      if (belteRiaId != null) viewModel.loadBelteRia(belteRiaId) else updateContent()
    }

    with(binding) {
      iconImage.setOnClickListener { dismiss() }
      badgeImage.setOnClickListener { shareBelteRia() }

      primaryButton.setOnClickListener {
        onAddToTodoClick()
      }

      secondaryButton.setOnClickListener {
        onRemoveFromTodoClick()
      }
    }
  }

  /**
   * Dismissing the permission dialog closes this sheet as well, so both success branches end with
   * the sheet gone.
   */
  override fun onDismiss() {
    dismiss()
  }

  internal fun onAddToTodoClick() {
    // The request runs in the view model's scope, and its outcome arrives through actionState
    // rather than as a return value.
    viewModel.viewModelScope.launch { viewModel.addToTodoList() }
  }

  internal fun onRemoveFromTodoClick() {
    viewModel.viewModelScope.launch { viewModel.removeFromTodoList() }
  }

  /**
   * addingToTodoList tells which button's spinner to stop: true means the add button, false the
   * remove button. The failure is reported on the same request key as success, with an error flag
   * instead of an id and state.
   */
  private fun showUpdateError(state: VellaTiaActionState.Error) {
    if (state.addingToTodoList) {
      binding.primaryButton.setLoading(false)
    } else {
      binding.secondaryButton.setLoading(false)
    }

    bundleOf(
      "update-green-tip-state-error" to true
    ).setFragmentResult(this, "update-green-tip-request-key")
  }

  private fun showUpdateLoading(state: VellaTiaActionState.Loading) {
    if (state.addingToTodoList) {
      binding.primaryButton.setLoading(true)
    } else {
      binding.secondaryButton.setLoading(true)
    }
  }

  /**
   * On success the spinner stops, the buttons are swapped to match the new state, and the id and
   * state are posted for the listener of the request key.
   */
  private fun handleUpdateSuccess(state: VellaTiaActionState.Success) {
    if (state.addingToTodoList) {
      binding.primaryButton.setLoading(false)
    } else {
      binding.secondaryButton.setLoading(false)
    }

    updateTodoButtons(state.state)
    bundleOf(
      "update-green-tip-id" to state.belteRiaId,
      "update-green-tip-state" to state.state,
    ).setFragmentResult(this, "update-green-tip-request-key")

    // Show notification permission dialog if needed
    if (state.requestNotificationPermission) {
      VellaTiaNotificationPermissionDialogFragment()
        .show(childFragmentManager, "VellaTiaNotificationPermissionDialogFragmentTag")
    } else {
      dismiss()
    }
  }

  /**
   * new, disliked and completed offer "add" only, and liked offers "remove" only, so liking an
   * item swaps add for remove; any other state leaves both visibilities as they were.
   */
  private fun updateTodoButtons(state: BelteRiaState) {
    binding.apply {
      when (state) {
        BelteRiaState.new, BelteRiaState.disliked, BelteRiaState.completed -> {
          secondaryButton.visibility = View.GONE
          primaryButton.visibility = View.VISIBLE
        }
        BelteRiaState.liked -> {
          primaryButton.visibility = View.GONE
          secondaryButton.visibility = View.VISIBLE
        }
        else -> {}
      }
    }
  }

  /**
   * Retry reloads only when the navigation args carry an id; without one the retry action does
   * nothing.
   */
  private fun handlingErrorState(errorState: VellaTiaDetailUiState.Error) {
    binding.loadingView.showError(errorState.error) {
      navArgs.id?.let { belteRiaId ->
        viewModel.loadBelteRia(belteRiaId)
      }
    }
  }

  internal fun shareBelteRia() {
    // A message "Try X" becomes "Try X\n" so the referral text starts on its own line; with no
    // item or message an empty string is inserted.
    val shareDynamicLink = viewModel.belteRia?.shareableMessage?.plus("\n") ?: ""
    val shareMessage = resources.getString(
      R.string.share_referral_code_text,
      shareDynamicLink,
      homeViewModel.userHomeState.userData?.referralCode
    )
    shareText(shareMessage)
  }

  private fun showLoading() {
    binding.loadingView.showLoading()
  }

  private fun showContent() {
    binding.loadingView.hideLoading(false)
    updateContent()
  }

  private fun updateContent() {
    with(binding) {
      (dialog as BottomSheetDialog).configureBottomSheet(root as ViewGroup, scrollView, 0.9f)

      thumbnailImage.loadFromContentful(viewModel.belteRia?.image?.file?.url, true) {
        centerCrop()
        crossfade()
      }
      bodyText.text = viewModel.belteRia?.title
      titleText.text = viewModel.belteRia?.co2Message

      viewModel.category?.icon?.file?.url?.let { url ->
        (headerBinding.secondaryView as ImageView).loadFromContentful(url, true)
      }
      // The header layout's background must be a GradientDrawable, or this cast throws.
      val headerDrawable = headerBinding.root.background as GradientDrawable
      headerDrawable.setColor(
        try {
          // A missing or unparsable colour, for example "green-ish", is logged and the header
          // falls back to white; "#2E7D32" parses normally.
          Color.parseColor(viewModel.category?.colour)
        } catch (e: Exception) {
          Logger.error(e)
          Color.WHITE
        }
      )
      (headerBinding.textView as TextView).text = viewModel.category?.title
      (headerBinding.secondaryView as ImageView).tintWithThemeColor()

      // Sharing, which carries the user's referral code, is offered only to a logged-in user.
      badgeImage.visibility = if (viewModel.isLoggedOut) View.GONE else View.VISIBLE

      // Each content block gets its own inflated multi_layout row, which is added to contentLayout
      // in list order.
      viewModel.belteRia?.content?.forEach { contentBlock: ContentBlockDomainModel ->
        val vellaTiaContentBinding = MultiLayoutBinding.bindGrid(
          requireActivity().layoutInflater.inflate(
            R.layout.multi_layout,
            contentLayout,
            false
          )
        )
        (vellaTiaContentBinding.detailView as TextView).text = contentBlock.title
        // The description is rendered into titleView through ChartConfigProvider; a block without
        // one leaves that text view as inflated.
        contentBlock.description?.let {
          ChartConfigProvider.getInstance(requireContext()).render(vellaTiaContentBinding.titleView as TextView, it)
        }
        (vellaTiaContentBinding.extraView as View).apply {
          // The image container is shown only when the block has an image, though the image load
          // below is still called with a possibly null URL.
          if (contentBlock.image != null) {
            show()
          } else {
            hide()
          }
        }
        (vellaTiaContentBinding.imageView as ImageView).loadFromContentful(contentBlock.image?.file?.url, true) {
          centerCrop()
          crossfade()
        }
        contentLayout.addView(vellaTiaContentBinding.root)
      }

      // The to-do buttons are set last, from the view model's current state, once the content is
      // in place.
      updateTodoButtons(viewModel.getBelteRiaState)
    }
  }
}
