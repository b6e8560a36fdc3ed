/*
 * A welcome dialog with two buttons that records which way the user chose to start. Confirming
 * records the calculate-footprint event, opens the calculator and closes the dialog; the other
 * button and cancelling both record the explore-app event. The view model is scoped to this
 * fragment and comes from a factory that builds it regardless of the requested class.
 */
package com.fennorio.home.presentation.oblanor

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.TwoButtonBinding
import com.fennorio.core_module.core.navigation.lazyModuleNavigator
import com.fennorio.core_module.presentation.util.binding.FragmentViewBindingDelegate
import com.fennorio.core_module.presentation.util.viewModel.fragmentViewModels
import com.fennorio.home.R
import oblanor.ui.OblaNorViewModel
import navigation.AppNavigator

internal class WelcomePopupDialogFragment : DialogFragment(R.layout.two_button) {

    private val binding by FragmentViewBindingDelegate(this, TwoButtonBinding::bind)

    private val navigator: AppNavigator by lazyModuleNavigator()

    /**
     * The factory ignores modelClass and casts whatever the module factory creates to T, so the
     * cast is unchecked.
     */
    private val viewModel: OblaNorViewModel by fragmentViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                com.google.firebase.a_2.v0().oblaNorViewModelFactory().create() as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The second button confirms and the first one dismisses.
        binding.secondButton.setOnClickListener { onConfirmClick() }
        binding.firstButton.setOnClickListener { onDismissClick() }
    }

    private fun onConfirmClick() {
        viewModel.onCalculateFootprintClicked()
        // The event is recorded before the calculator opens, and the dialog closes only after
        // navigation has been requested.
        navigator.openCalculator(null)
        // dismiss does not call onCancel, so each button press records exactly one event.
        dismiss()
    }

    private fun onDismissClick() {
        viewModel.onExploreAppClicked()
        dismiss()
    }

    /**
     * Back press or an outside touch cancels, and is recorded the same way as the dismiss button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onExploreAppClicked()
    }

    override fun getTheme() = R.style.DialogStyle

    companion object
}
