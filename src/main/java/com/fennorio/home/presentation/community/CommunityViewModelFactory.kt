/*
 * ViewModelProvider factory that ignores modelClass and returns the CommunityViewModel created by
 * the assisted factory from a_2.v0(), cast unchecked to T.
 */
package com.fennorio.home.presentation.community

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.a_2

class CommunityViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val factory = a_2.v0()
            .communityViewModelAssistedFactory()
        return factory.create() as T
    }
}
