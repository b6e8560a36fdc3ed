package com.fennorio.core_module.presentation.util.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore

/**
 * A view model of this fragment, or of the store that ownerProducer gives (the activity's, to share
 * it between screens), made by the fragment's default factory.
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModels(
    noinline ownerProducer: () -> ViewModelStore = { viewModelStore },
): Lazy<VM> = ViewModelLazy(VM::class, ownerProducer, { defaultViewModelProviderFactory })
