/*
 * Assisted factory for QuickRegistrationViewModel that delegates creation to the injected
 * dependencies object; newFactory wraps one such factory in a Dagger InstanceFactory so injection
 * hands out that same object.
 */
package com.fennorio.core_module.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import registration.QuickRegistrationDependencies;

public final class ViewModelFactory implements QuickRegistrationViewModel.QuickRegistrationViewModelFactory {
    private final QuickRegistrationDependencies provider;

    ViewModelFactory(QuickRegistrationDependencies source) {
        this.provider = source;
    }

    public static Factory newFactory(QuickRegistrationDependencies source) {
        return InstanceFactory.create(new ViewModelFactory(source));
    }

    @Override
    public final QuickRegistrationViewModel create() {
        // Nothing is cached here; every call goes to the provider.
        return this.provider.createQuickRegistrationViewModel();
    }
}
