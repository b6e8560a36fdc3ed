/*
 * Defers Auth0 callback results so that they run only while a fragment is resumed. runAfterResumed
 * either runs an action at once or parks it in the single shared pendingAction slot until
 * ResumeObserver's onResume runs and clears it. logout and navigateToAuth0Page pass LogoutCallback
 * and AuthCallback, and every outcome from those callbacks goes through runAfterResumed.
 */
package com.fennorio.core_module.domain.auth0

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.auth0.android.provider.p_2

/**
 * Only one action can wait at a time, and a newer deferred action overwrites an older one that has
 * not run yet. Only this file can assign the slot.
 */
var pendingAction: Runnable? = null
    private set
fun clearPendingAction(){
    pendingAction = null
}
// Runs the action at once if the fragment is resumed, otherwise keeps it until its view is resumed.
fun runAfterResumed(action: () -> Unit, fragment: Fragment) {
    val viewLifecycleAttacher = ViewLifecycleAttacher()
    // In mode 0, run() calls the action with !!. This object's identity is what onDestroy compares
    // against.
    val task = TaskRunnable(action, 0)
    fragment.lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleAttacher)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleAttacher)
                // The identity check makes sure that destroying this fragment clears only its own
                // parked task, not one queued later by another call.
                if (pendingAction === task) {
                    pendingAction = null
                }
            }
        },
    )
    if (!fragment.isResumed) {
        pendingAction = task
    } else {
        // Clearing the slot first drops any stale action from an earlier call, so a later resume
        // cannot run it again.
        pendingAction = null
        action()
    }
}
fun Fragment.logout(onSuccess: () -> Unit, onFailure: () -> Unit) {
    val activity = requireActivity()
    val auth0 = H1.a_2()

    val lo = p_2.b_2(auth0).apply {
        b()
    }
    lo.a(activity,
        LogoutCallback(
            onSuccess = { runAfterResumed({onSuccess.invoke()}, this@logout) },
            onFailure = { runAfterResumed({onFailure.invoke()}, this@logout) }
        )
    )
}
fun Fragment.navigateToAuth0Page(
    authType: Auth0Util.AuthenticationType,
    onResult: (L1.a_2) -> Unit,
    onCancel: () -> Unit,
    onError: (Auth0Exception) -> Unit
) {
    val activity = requireActivity()
    val auth0 = H1.a_2()

    // Deferring the result means the caller receives it only once the fragment is resumed.
    val handleResult: (L1.a_2) -> Unit = { runAfterResumed({onResult(it)}, this@navigateToAuth0Page) }

    val handleError: (Auth0Exception) -> Unit = {
        runAfterResumed({
            // An EmptyMetadataException goes straight to onError. Any other error first triggers
            // logout, and onError gets the same exception whether that logout succeeds or fails.
            when(it) {
                is Auth0Exception.EmptyMetadataException -> onError(it)
                else -> {
                    logout(
                        onSuccess = { onError(it) },
                        onFailure = { onError(it) }
                    )
                }
            }

        }, this@navigateToAuth0Page)
    }

    val wa = p_2.a_2(auth0).apply {
        d()
        e()
        b()
        c(
            mapOf(
                "fennorio_is_login" to (authType == Auth0Util.AuthenticationType.Login)
            )
        )
    }

    wa.a(
        activity,
        AuthCallback(
            onError = handleError,
            onResult = handleResult,
            onCancel = { runAfterResumed({onCancel()}, this@navigateToAuth0Page) },
        )
    )
}
