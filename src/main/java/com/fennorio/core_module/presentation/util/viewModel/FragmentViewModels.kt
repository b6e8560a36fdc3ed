package com.fennorio.core_module.presentation.util.viewModel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * A view model of this fragment, or of the store that ownerProducer gives, made by the factory
 * that factoryProducer gives (the fragment's default one without it).
 */
inline fun <reified VM : ViewModel> Fragment.fragmentViewModels(
    noinline ownerProducer: () -> ViewModelStore = { viewModelStore },
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = ViewModelLazy(VM::class, ownerProducer, factoryProducer ?: { defaultViewModelProviderFactory })
