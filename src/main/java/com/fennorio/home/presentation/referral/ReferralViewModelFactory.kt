package com.fennorio.home.presentation.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.a_2

// Obtains the shared HomeViewModel from the app's dependency graph.
@Suppress("UNCHECKED_CAST")
class ReferralViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read. This always returns the graph's HomeViewModel, cast unchecked
        // to whatever T the caller requested.
        return a_2.v0().homeViewModelFactory().create() as T
    }
}
