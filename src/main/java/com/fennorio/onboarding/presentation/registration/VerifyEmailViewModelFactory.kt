package com.fennorio.onboarding.presentation.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.ComponentProvider

class VerifyEmailViewModelFactory(
    private val fragment: VerifyEmailFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The email, which the resend request names the account by, is read from the fragment
        // arguments when the view model is first created, so the arguments must be set by then.
        return ComponentProvider.component()
            .verifyEmailViewModelFactory()
            .create(fragment.navArgs.email) as T
    }
}
