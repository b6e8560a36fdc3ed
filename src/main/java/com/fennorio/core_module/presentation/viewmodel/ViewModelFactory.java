package com.fennorio.core_module.presentation.viewmodel;

import E3.ViewModelSource;
import V8.InstanceFactory;

public final class ViewModelFactory implements QuickRegistrationViewModel.QuickRegistrationViewModelFactory {
    private final ViewModelSource provider;

    /**
     * Package-private, so instances come from newFactory rather than direct construction.
     */
    ViewModelFactory(ViewModelSource source) {
        this.provider = source;
    }

    /**
     * Wraps a fresh factory around the given source; every create call goes through that same
     * source.
     */
    public static InstanceFactory newFactory(ViewModelSource source) {
        return InstanceFactory.create(new ViewModelFactory(source));
    }

    @Override
    public final QuickRegistrationViewModel create() {
        // Each call asks the source for a view model; this class keeps no cached instance.
        return this.provider.createQuickRegistrationViewModel();
    }
}
