/*
 * LiveData observer that attaches a new ResumeObserver to the lifecycle of each emitted lifecycle
 * owner.
 */
package com.fennorio.core_module.domain.auth0;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class ViewLifecycleAttacher implements Observer {
    @Override
    public final void onChanged(Object obj) {
        LifecycleOwner viewLifecycleOwner = (LifecycleOwner) obj;
        // Null emissions are skipped; each non-null emission adds another observer.
        if (viewLifecycleOwner != null) {
            viewLifecycleOwner.getLifecycle().addObserver(new ResumeObserver());
        }
    }
}
