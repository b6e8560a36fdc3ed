/*
 * Holds seven dependency providers and, on request, resolves each one and passes the results to
 * the take-action breakdown sheet's view model constructor. Nothing is resolved while this object
 * is built, so it can exist before its dependencies do. Every createViewModel call resolves all
 * seven providers again and yields a new view model.
 */
package V3;

import com.fennorio.core_module.domain.session.usecase.GetUserCountryUseCase;
import com.fennorio.home.domain.footprint.usecase.GetCachedFootprintUseCase;
import com.fennorio.home.presentation.footprint.TakeActionBreakdownBottomSheetViewModel;

import javax.inject.Provider;

import analytics.AnalyticsTracker;
import app.footprint.FootprintItemMapper;
import kotlinx.coroutines.CoroutineDispatcher;
import metaphor.FootprintMetaphorUseCase;
import session.SessionRepository;

/**
 * Builds the footprint breakdown sheet's view model from the providers of its dependencies.
 */
public final class FootprintViewModelSource {
    private final Provider<GetUserCountryUseCase> userCountryUseCase;
    private final Provider<GetCachedFootprintUseCase> cachedFootprintUseCase;
    private final Provider<SessionRepository> sessionRepository;
    private final Provider<FootprintMetaphorUseCase> footprintMetaphorUseCase;
    private final Provider<AnalyticsTracker> analyticsTracker;
    private final Provider<FootprintItemMapper> footprintItemMapper;
    private final Provider<CoroutineDispatcher> ioDispatcher;

    /**
     * Only stores the providers and calls none of them, so building this object never creates a
     * use case, repository or dispatcher.
     */
    public FootprintViewModelSource(Provider<GetUserCountryUseCase> userCountryUseCase,
            Provider<GetCachedFootprintUseCase> cachedFootprintUseCase, Provider<SessionRepository> sessionRepository,
            Provider<FootprintMetaphorUseCase> footprintMetaphorUseCase, Provider<AnalyticsTracker> analyticsTracker,
            Provider<FootprintItemMapper> footprintItemMapper, Provider<CoroutineDispatcher> ioDispatcher) {
        this.userCountryUseCase = userCountryUseCase;
        this.cachedFootprintUseCase = cachedFootprintUseCase;
        this.sessionRepository = sessionRepository;
        this.footprintMetaphorUseCase = footprintMetaphorUseCase;
        this.analyticsTracker = analyticsTracker;
        this.footprintItemMapper = footprintItemMapper;
        this.ioDispatcher = ioDispatcher;
    }

    /**
     * Returns a new view model on each call. The arguments follow the constructor's positional
     * order, so a change to either order must be matched in the other. The Provider behind each
     * argument decides whether get() hands back a shared instance or a new one.
     */
    public TakeActionBreakdownBottomSheetViewModel createViewModel() {
        return new TakeActionBreakdownBottomSheetViewModel(userCountryUseCase.get(), cachedFootprintUseCase.get(),
                sessionRepository.get(), footprintMetaphorUseCase.get(), analyticsTracker.get(),
                footprintItemMapper.get(), ioDispatcher.get());
    }
}
