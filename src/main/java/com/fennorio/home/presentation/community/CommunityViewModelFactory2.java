/*
 * Assisted factory for CommunityViewModel that delegates creation to the injected source;
 * newFactory wraps one such factory in a Dagger InstanceFactory for injection.
 */
package com.fennorio.home.presentation.community;

import T3.CommunityViewModelSource;
import dagger.internal.InstanceFactory;

public final class CommunityViewModelFactory2 implements CommunityViewModel.CommunityViewModelAssistedFactory {
    private final CommunityViewModelSource provider;

    CommunityViewModelFactory2(CommunityViewModelSource source) {
        this.provider = source;
    }

    public static InstanceFactory newFactory(CommunityViewModelSource source) {
        return (InstanceFactory) InstanceFactory.create(new CommunityViewModelFactory2(source));
    }

    @Override
    public final CommunityViewModel create() {
        // Each call is delegated to the provider with no caching here.
        return this.provider.createCommunityViewModel();
    }
}
