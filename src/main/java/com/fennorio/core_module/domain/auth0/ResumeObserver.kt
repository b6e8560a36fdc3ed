/*
 * On each resume of its owner, runs the action parked by runAfterResumed, then empties the slot so
 * that it runs once.
 */
package com.fennorio.core_module.domain.auth0

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ResumeObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        pendingAction?.run()
        clearPendingAction()
    }
}
