/*
 * Lists the calls a feature component makes on the app component to get shared objects;
 * OnboardingComponent builds every onboarding view model from these. Whether a call returns the
 * same instance each time is up to the implementing component, not this interface.
 */
package coredi;

import android.content.SharedPreferences;

import analytics.AnalyticsTracker;
import api.ClubLeafApi;
import app.footprint3.CalculatorRepository;
import cache.DiskCache;
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl;
import com.fennorio.core_module.domain.register.repository.RegistrationRepositoryImpl;
import com.fennorio.core_module.presentation.viewmodel.QuickRegistrationViewModel;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.moshi.Moshi;
import contentful.ContentfulRepository;
import finder.ViewFinder;
import forgotpassword.ForgotPasswordRepository;
import promotion.PromotionRepository;
import session.SessionRepository;
import storage.DiskCacheStorage;
import update.ForcedUpdateListener;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * What the app component shares with the feature components (home, onboarding): one session,
 * one API, one cache and the trackers.
 */
public interface CoreDependencies {
    ForgotPasswordRepository forgotPasswordRepository();

    FennoRioFirebaseAnalyticsTrackerImpl fennoRioAnalyticsTracker();

    PromotionRepository promotionRepository();

    FirebaseFirestore firestore();

    SharedPreferences sharedPreferences();

    AnalyticsTracker analyticsTracker();

    QuickRegistrationViewModel.QuickRegistrationViewModelFactory quickRegistrationViewModelFactory();

    Moshi moshi();

    ContentfulRepository contentfulRepository();

    ForcedUpdateListener forcedUpdateListener();

    SessionRepository sessionRepository();

    /**
     * defaultDispatcher and ioDispatcher share one type, so only the method name tells them apart.
     * Onboarding passes ioDispatcher everywhere.
     */
    CoroutineDispatcher defaultDispatcher();

    MainCoroutineDispatcher mainDispatcher();

    /**
     * cacheStore returns DiskCacheStorage, while diskCache returns DiskCache. The onboarding view
     * models take diskCache.
     */
    DiskCacheStorage cacheStore();

    CoroutineDispatcher ioDispatcher();

    CalculatorRepository calculatorRepository();

    /**
     * Typed as the implementation class, so RegisterUseCase and other callers depend on
     * RegistrationRepositoryImpl itself.
     */
    RegistrationRepositoryImpl registrationRepository();

    ViewFinder viewFinder();

    ClubLeafApi fennoRioApi();

    DiskCache diskCache();
}
