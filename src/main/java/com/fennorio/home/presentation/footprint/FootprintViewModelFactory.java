package com.fennorio.home.presentation.footprint;

import V3.FootprintViewModelSource;
import inject.InstanceProvider;

public final class FootprintViewModelFactory implements TakeActionBreakdownBottomSheetViewModel.ViewModelCreator {
    private final FootprintViewModelSource provider;

    /**
     * Package-private, so callers go through newFactory to get the wrapped instance.
     */
    FootprintViewModelFactory(FootprintViewModelSource source) {
        this.provider = source;
    }

    /**
     * Wraps one factory per source in an InstanceProvider, which hands back that same object each
     * time.
     */
    public static InstanceProvider newFactory(FootprintViewModelSource source) {
        return InstanceProvider.create(new FootprintViewModelFactory(source));
    }

    @Override
    public final TakeActionBreakdownBottomSheetViewModel create() {
        // Each create call forwards to the source; nothing is cached or reused here.
        return this.provider.createViewModel();
    }
}
