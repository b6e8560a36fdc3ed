/*
 * Factory for VellaTiaViewModel that delegates creation to the injected source; newFactory wraps
 * one instance in a Dagger InstanceFactory.
 */
package com.fennorio.home.presentation.vellatia;

import E3.ViewModelSource;
import dagger.internal.InstanceFactory;

public final class VellaTiaViewModelFactory2 implements VellaTiaViewModel.Factory {
    private final ViewModelSource provider;

    VellaTiaViewModelFactory2(ViewModelSource source) {
        this.provider = source;
    }

    public static InstanceFactory newFactory(ViewModelSource source) {
        return (InstanceFactory) InstanceFactory.create(new VellaTiaViewModelFactory2(source));
    }

    @Override
    public final VellaTiaViewModel create() {
        // Every call is passed straight to the provider.
        return this.provider.createVellaTiaViewModel();
    }
}
