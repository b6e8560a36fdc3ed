package com.fennorio.core_module.presentation.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import com.fennorio.core_module.presentation.util.extension.fragmentViewModels as storeViewModels

/**
 * A view model of this fragment, or of the store that ownerProducer gives.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModels(
    noinline ownerProducer: () -> ViewModelStore = { viewModelStore },
): Lazy<VM> = storeViewModels(ownerProducer)
