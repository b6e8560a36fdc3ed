/*
 * Builds the application's object graph by hand in Dagger's style: the constructor creates one
 * provider per dependency and wires each into the factories that need it, and the accessor methods
 * then call get() on those providers. Providers wrapped in DoubleCheck create their object on the
 * first get() and return that same object afterwards, so the repositories, APIs, Moshi, the disk
 * cache and the trackers are shared by everything that receives them. The registration repository,
 * the view finder and the dispatcher lookups are instead built or fetched fresh on every accessor
 * call. Callers get the graph through createFactory and then create.
 */
package di2;

import analytics.AnalyticsTracker;
import analytics.FactoryModule;
import api.AuthApi;
import api.ClubLeafApi;
import api.ServerAddress;
import cache.DiskCache;
import app.footprint3.CalculatorRepository;
import contentful.ContentfulRepository;
import contentful.ContentfulRepositoryFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import app.di.AuthDependencyFactory;
import app.di.FennoRioApiFactory;
import di.FirebaseAnalyticsFactory;
import di.FirestoreFactory;
import di.LoggingInterceptorFactory;
import di.MoshiFactory;
import app.di.ServiceFactory;
import errormapping.ErrorMapperModule;
import errormapping.ServerErrorMapper;
import finder.ViewFinder;
import forgotpassword.ForgotPasswordRepository;
import belteria.BelteRiaCategoryMapper;
import belteria.BelteRiaDetailMapper;
import belteria.BelteRiaMapper;
import javax.inject.Provider;
import config.FeatureToggleConfig;
import inject.InstanceProvider;
import navigationfactory.NavigatorProvider;
import onboardingfactory.OnboardingFactory;
import platform.DevicePlatformFactory;
import promotion.PromotionRepository;
import registration.QuickRegistrationDependencies;
import session.SessionRepository;
import storage.DiskCacheStorage;
import update.ForcedUpdateListener;

import android.app.Application;
import android.content.SharedPreferences;

import com.fennorio.core.FennoRioApplication.ForcedUpdateHandler;
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl;
import com.fennorio.core_module.data.calculator.repository.CalculatorRepositoryImpl;
import com.fennorio.core_module.data.contentful.repository.ContentfulRepositoryImpl;
import com.fennorio.core_module.data.forgotpassword.repository.ForgotPasswordRepositoryImpl;
import com.fennorio.core_module.data.promotions.repository.PromotionsRepositoryImpl;
import com.fennorio.core_module.data.session.SessionRepositoryImpl;
import com.fennorio.core_module.domain.auth0.Auth0Provider;
import com.fennorio.core_module.domain.register.repository.RegistrationRepositoryImpl;
import com.fennorio.core_module.presentation.viewmodel.QuickRegistrationViewModel;
import com.fennorio.core_module.presentation.viewmodel.ViewModelFactory;
import com.fennorio.presentation.FennoRioViewModelFactory;
import com.fennorio.presentation.MainActivity;
import com.fennorio.presentation.MainActivityViewModel;
import com.fennorio.presentation.navigation.FennoRioNavigator;
import com.fennorio.presentation.navigation.FennoRioNavigatorFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.crypto.tink.Aead;
import com.squareup.moshi.Moshi;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Exposes only a factory; the implementation classes are private, and this class offers no other
 * entry point.
 */
public final class AppComponent {
    public static AppComponentApi.Factory createFactory() {
        return new AppComponentFactoryImpl();
    }

    /**
     * Fields holding DoubleCheck providers give one instance per component; fields holding bare
     * factories are passed on as they are, so whether those cache depends on the factory.
     */
    private static final class AppComponentImpl implements AppComponentApi {
        private final Application application;

        private final ForcedUpdateListener forcedUpdateListener;

        /**
         * Returns the Application given to the constructor on every get().
         */
        private dagger.internal.Factory applicationProvider;

        private ServiceFactory applicationFactory;

        private Provider<ServerAddress> serviceApi$repository_releaseProvider;

        private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

        private Provider<Aead> apiClientProvider;

        private Provider<SessionRepositoryImpl> sessionRepositoryImplProvider;

        private ServiceFactory sessionInterceptorFactory;

        private ServiceFactory sessionAuthenticatorFactory;

        private Provider<Moshi> moshiProvider;

        /**
         * Used by the calculator, forgot-password, contentful, promotions and registration
         * factories, and by registrationRepository().
         */
        private Provider<ClubLeafApi> fennoRioApi$repository_releaseProvider;

        private Provider<AuthApi> authApi$repository_releaseProvider;

        private Provider<DiskCache> provideDiskCache$repository_releaseProvider;

        private Provider<DiskCacheStorage> provideCacheStore$repository_releaseProvider;

        private Provider<FirebaseFirestore> firestoreProvider;

        /**
         * Left unwrapped and used by two providers, each of which caches its own result: the
         * analytics tracker and the FennoRio analytics tracker.
         */
        private FactoryModule analyticsTrackerFactory;

        private Provider<AnalyticsTracker> analyticsTrackerProvider;

        private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

        private Provider<FennoRioFirebaseAnalyticsTrackerImpl> fennoRioAnalyticsTrackerProvider;

        /**
         * Not a singleton provider; it is handed to the calculator, forgot-password, contentful,
         * promotions and registration factories.
         */
        private ErrorMapperModule errorMapperModule;

        private Provider<CalculatorRepositoryImpl> calculatorRepositoryImplProvider;

        private Provider<ForgotPasswordRepositoryImpl> forgotPasswordRepositoryImplProvider;

        private Provider<ContentfulRepositoryImpl> contentfulRepositoryImplProvider;

        private Provider<PromotionsRepositoryImpl> promotionsRepositoryImplProvider;

        private AuthDependencyFactory registrationRepositoryFactory;

        private AuthDependencyFactory accountRepositoryFactory;

        private dagger.internal.Factory quickRegistrationViewModelFactoryProvider;

        /**
         * Initialized at declaration, before the constructor body runs, because it needs none of
         * the other fields.
         */
        private final InstanceProvider navigatorFactoryProvider =
                FennoRioNavigatorFactory.provideFactory(new NavigatorProvider() { });

        /**
         * Assigned last in the constructor because its factory receives this component.
         */
        private InstanceProvider mainActivityViewModelFactoryProvider;

        /**
         * Assignments follow dependency order: a provider field passed as an argument is read at
         * that moment, so moving a use above its assignment would hand the factory null. The
         * constructor calls no get() itself.
         */
        AppComponentImpl(Application applicationParam,
                             ForcedUpdateHandler dependenciesParam) {
            this.application = applicationParam;
            this.forcedUpdateListener = dependenciesParam;
            this.applicationProvider = InstanceFactory.create(applicationParam);
            // Wraps the application provider; used for the service address, the session repository
            // and the calculator repository.
            this.applicationFactory = new ServiceFactory(applicationProvider, 4);
            // One service API instance serves both the FennoRio API and the auth API below.
            this.serviceApi$repository_releaseProvider =
                    DoubleCheck.provider(new ServiceFactory(applicationFactory, 3));
            this.loggingInterceptorProvider =
                    DoubleCheck.provider(LoggingInterceptorFactory.create());
            // One Aead instance, passed to the session repository through the API client module
            // factory.
            this.apiClientProvider = DoubleCheck.provider(new ServiceFactory(applicationProvider, 1));
            // Same object as applicationProvider, only a local alias.
            dagger.internal.Factory applicationInstance = applicationProvider;
            // Combines the application with the Aead provider as an input to the session
            // repository.
            com.fennorio.core_module.core.di.module.ServiceFactory apiClientModuleFactory =
                    new com.fennorio.core_module.core.di.module.ServiceFactory(applicationInstance, apiClientProvider, 2);
            // Another wrapper over the application, used only as a session repository input.
            ServiceFactory applicationServiceFactory = new ServiceFactory(applicationInstance, 2);
            AuthDependencyFactory sessionDependencyFactory = AuthDependencyFactory.create();
            // The one session repository that the interceptor, the authenticator, the account
            // repository factory, the quick registration dependencies and sessionRepository() all
            // receive.
            this.sessionRepositoryImplProvider = DoubleCheck.provider(new AuthDependencyFactory(
                    apiClientModuleFactory, applicationServiceFactory, applicationFactory, sessionDependencyFactory, 1));
            // Both must exist before the FennoRio API is built; they are unwrapped factories over
            // the shared session repository.
            this.sessionInterceptorFactory = new ServiceFactory(sessionRepositoryImplProvider, 7);
            this.sessionAuthenticatorFactory = new ServiceFactory(sessionRepositoryImplProvider, 8);
            // Must come before the FennoRio API, the auth API, the disk cache and the error
            // mapper, which all take it.
            this.moshiProvider = DoubleCheck.provider(MoshiFactory.create());
            // Each API gets its own DevicePlatformFactory.create() result rather than a shared
            // one.
            DevicePlatformFactory fennoRioPlatformFactory = DevicePlatformFactory.create();
            // Takes the session interceptor and authenticator factories, along with the shared
            // address, logging interceptor and Moshi.
            this.fennoRioApi$repository_releaseProvider = DoubleCheck.provider(new FennoRioApiFactory(
                    serviceApi$repository_releaseProvider, loggingInterceptorProvider, sessionInterceptorFactory,
                    sessionAuthenticatorFactory, fennoRioPlatformFactory, moshiProvider));
            DevicePlatformFactory authPlatformFactory = DevicePlatformFactory.create();
            // Unlike the FennoRio API, it gets no session interceptor or authenticator.
            this.authApi$repository_releaseProvider = DoubleCheck.provider(new AuthDependencyFactory(
                    serviceApi$repository_releaseProvider,
                    loggingInterceptorProvider,
                    authPlatformFactory,
                    moshiProvider,
                    0));
            // One disk cache for the component, built from the application and Moshi; it also
            // feeds the cache store, the analytics tracker factory, the contentful repository, the
            // account repository factory and two module factories.
            this.provideDiskCache$repository_releaseProvider = DoubleCheck.provider(
                    new com.fennorio.core_module.core.di.module.ServiceFactory(applicationProvider, moshiProvider, 0));
            // Built on the singleton disk cache, so cacheStore() and diskCache() share one
            // DiskCache.
            this.provideCacheStore$repository_releaseProvider =
                    DoubleCheck.provider(new ServiceFactory(provideDiskCache$repository_releaseProvider, 5));
            // Firestore reaches the analytics tracker factory through two module factories layered
            // on this singleton.
            this.firestoreProvider = DoubleCheck.provider(FirestoreFactory.create());
            AuthDependencyFactory firestoreDependencyFactory = AuthDependencyFactory.create();
            com.fennorio.core_module.core.di.module.ServiceFactory firestoreModuleFactory =
                    new com.fennorio.core_module.core.di.module.ServiceFactory(firestoreDependencyFactory, firestoreProvider, 8);
            ServiceFactory firestoreServiceFactory = new ServiceFactory(firestoreModuleFactory, 21);
            AuthDependencyFactory analyticsDependencyFactory = AuthDependencyFactory.create();
            this.analyticsTrackerFactory = new FactoryModule(
                    provideDiskCache$repository_releaseProvider, firestoreServiceFactory, analyticsDependencyFactory, 0);
            this.analyticsTrackerProvider = DoubleCheck.provider(new ServiceFactory(analyticsTrackerFactory, 0));
            this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsFactory.create(applicationProvider));
            // Combines Firebase Analytics with the same unwrapped analytics tracker factory that
            // analyticsTrackerProvider uses.
            this.fennoRioAnalyticsTrackerProvider = DoubleCheck.provider(
                    new com.fennorio.core_module.core.di.module.ServiceFactory(
                            firebaseAnalyticsProvider, analyticsTrackerFactory, 1));
            // The handler reaches the error mapper through this provider and is also kept directly
            // in forcedUpdateListener.
            dagger.internal.Factory forcedUpdateHandlerProvider = InstanceFactory.create(dependenciesParam);
            this.errorMapperModule = new ErrorMapperModule(moshiProvider, forcedUpdateHandlerProvider);
            // Calculator repository singleton over the FennoRio API, the error mapper and the
            // application factory.
            this.calculatorRepositoryImplProvider = DoubleCheck.provider(new FactoryModule(
                    fennoRioApi$repository_releaseProvider, errorMapperModule, applicationFactory, 1));
            this.forgotPasswordRepositoryImplProvider = DoubleCheck.provider(
                    new com.fennorio.core_module.core.di.module.ServiceFactory(
                            fennoRioApi$repository_releaseProvider, errorMapperModule, 3));
            // Fresh mapper instances, used only by the contentful repository factory.
            BelteRiaCategoryMapper belteRiaCategoryMapper = BelteRiaCategoryMapper.create();
            BelteRiaMapper belteRiaMapper = BelteRiaMapper.create();
            BelteRiaDetailMapper belteRiaDetailMapper = BelteRiaDetailMapper.create();
            AuthDependencyFactory contentfulDependencyFactory = AuthDependencyFactory.create();
            // Contentful repository singleton; besides the API and the error mapper, it uses the
            // disk cache and the three mappers.
            this.contentfulRepositoryImplProvider = DoubleCheck.provider(new ContentfulRepositoryFactory(
                    fennoRioApi$repository_releaseProvider, errorMapperModule,
                    provideDiskCache$repository_releaseProvider, belteRiaCategoryMapper, belteRiaMapper,
                    belteRiaDetailMapper, contentfulDependencyFactory, 0));
            this.promotionsRepositoryImplProvider = DoubleCheck.provider(
                    new com.fennorio.core_module.core.di.module.ServiceFactory(
                            fennoRioApi$repository_releaseProvider, errorMapperModule, 5));
            AuthDependencyFactory registrationDependencyFactory = AuthDependencyFactory.create();
            // Unwrapped; its only user here is the account repository factory below, while
            // registrationRepository() builds its own instance.
            this.registrationRepositoryFactory = new AuthDependencyFactory(fennoRioApi$repository_releaseProvider,
                    authApi$repository_releaseProvider, errorMapperModule, registrationDependencyFactory, 2);
            AuthDependencyFactory diskCacheDependencyFactory = AuthDependencyFactory.create();
            com.fennorio.core_module.core.di.module.ServiceFactory diskCacheModuleFactory =
                    new com.fennorio.core_module.core.di.module.ServiceFactory(
                            provideDiskCache$repository_releaseProvider, diskCacheDependencyFactory, 6);
            // Combines the registration factory, the shared session repository, a disk-cache
            // module factory and the disk cache itself.
            this.accountRepositoryFactory = new AuthDependencyFactory(registrationRepositoryFactory,
                    sessionRepositoryImplProvider, diskCacheModuleFactory, provideDiskCache$repository_releaseProvider, 3);
            AuthDependencyFactory viewModelDependencyFactory = AuthDependencyFactory.create();
            com.fennorio.core_module.core.di.module.ServiceFactory viewModelModuleFactory =
                    new com.fennorio.core_module.core.di.module.ServiceFactory(
                            provideDiskCache$repository_releaseProvider, viewModelDependencyFactory, 9);
            // Taken from Auth0Provider.getInstance() once, at construction, not per call.
            Auth0Provider auth0ProviderFactory = Auth0Provider.getInstance();
            // Receives the analytics tracker and session repository providers, so any get() on
            // them yields the component's shared instances.
            this.quickRegistrationViewModelFactoryProvider = ViewModelFactory.newFactory(new QuickRegistrationDependencies(
                    analyticsTrackerProvider, sessionRepositoryImplProvider, accountRepositoryFactory,
                    viewModelModuleFactory, auth0ProviderFactory));
            // Last statement, so every other field is set before this component is handed to
            // OnboardingFactory.
            this.mainActivityViewModelFactoryProvider =
                    FennoRioViewModelFactory.provideFactory(new OnboardingFactory(this));
        }

        @Override
        public final ForgotPasswordRepository forgotPasswordRepository() {
            // Every call returns the same forgot-password repository from its DoubleCheck
            // provider.
            return forgotPasswordRepositoryImplProvider.get();
        }

        @Override
        public final FennoRioFirebaseAnalyticsTrackerImpl fennoRioAnalyticsTracker() {
            return fennoRioAnalyticsTrackerProvider.get();
        }

        @Override
        public final PromotionRepository promotionRepository() {
            return promotionsRepositoryImplProvider.get();
        }

        @Override
        public final FirebaseFirestore firestore() {
            // Same instance that feeds the analytics tracker's module chain.
            return firestoreProvider.get();
        }

        /**
         * No provider here: preferences are looked up through ServiceFactory on every call.
         */
        @Override
        public final SharedPreferences sharedPreferences() {
            return ServiceFactory.providePreferences(application);
        }

        @Override
        public final AnalyticsTracker analyticsTracker() {
            return analyticsTrackerProvider.get();
        }

        @Override
        public final QuickRegistrationViewModel.QuickRegistrationViewModelFactory quickRegistrationViewModelFactory() {
            // Cast of the provider's result; a different type would throw ClassCastException here.
            return (QuickRegistrationViewModel.QuickRegistrationViewModelFactory) quickRegistrationViewModelFactoryProvider.get();
        }

        @Override
        public final Moshi moshi() {
            // registrationRepository() also reads this instance to build its own error mapper.
            return moshiProvider.get();
        }

        @Override
        public final ContentfulRepository contentfulRepository() {
            return contentfulRepositoryImplProvider.get();
        }

        @Override
        public final ForcedUpdateListener forcedUpdateListener() {
            // Returns the handler passed at creation directly, with no provider.
            return forcedUpdateListener;
        }

        @Override
        public final SessionRepository sessionRepository() {
            return sessionRepositoryImplProvider.get();
        }

        @Override
        public final CoroutineDispatcher defaultDispatcher() {
            // Read from Dispatchers on each call; nothing is cached in the component.
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            com.google.firebase.a_2.J(dispatcher);
            return dispatcher;
        }

        @Override
        public final MainCoroutineDispatcher mainDispatcher() {
            MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
            com.google.firebase.a_2.J(dispatcher);
            return dispatcher;
        }

        @Override
        public final DiskCacheStorage cacheStore() {
            return provideCacheStore$repository_releaseProvider.get();
        }

        @Override
        public final CoroutineDispatcher ioDispatcher() {
            // Same per-call lookup as the default and main dispatchers, here for IO.
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            com.google.firebase.a_2.J(dispatcher);
            return dispatcher;
        }

        @Override
        public final CalculatorRepository calculatorRepository() {
            return calculatorRepositoryImplProvider.get();
        }

        /**
         * Builds a new repository on every call, with a fresh ServerErrorMapper over the shared
         * Moshi and the creation-time listener, plus the default dispatcher; it does not go
         * through registrationRepositoryFactory.
         */
        @Override
        public final RegistrationRepositoryImpl registrationRepository() {
            ClubLeafApi fennoRioApi = fennoRioApi$repository_releaseProvider.get();
            AuthApi authApi = authApi$repository_releaseProvider.get();
            Moshi moshi = moshiProvider.get();
            ForcedUpdateListener listener = forcedUpdateListener;
            ServerErrorMapper errorMapper = new ServerErrorMapper(moshi, listener);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            com.google.firebase.a_2.J(dispatcher);
            return new RegistrationRepositoryImpl(fennoRioApi, authApi, errorMapper, dispatcher);
        }

        @Override
        public final ViewFinder viewFinder() {
            // A new ViewFinder over the application on each call.
            return new ViewFinder(application);
        }

        @Override
        public final ClubLeafApi fennoRioApi() {
            return fennoRioApi$repository_releaseProvider.get();
        }

        @Override
        public final DiskCache diskCache() {
            return provideDiskCache$repository_releaseProvider.get();
        }

        /**
         * Sets three fields: a new FeatureToggleConfig per injection and the two shared analytics
         * trackers.
         */
        @Override
        public final void inject(MainActivity activity) {
            activity.featureToggleConfig = new FeatureToggleConfig();
            activity.fennoRioFirebaseAnalyticsTrackerImpl = fennoRioAnalyticsTrackerProvider.get();
            activity.fennoRioAnalyticsTracker = analyticsTrackerProvider.get();
        }

        @Override
        public final FennoRioNavigator.Factory getNavigatorProvider() {
            // The navigator factory is cast from the provider; it does not depend on the rest of
            // the graph.
            return (FennoRioNavigator.Factory) navigatorFactoryProvider.get();
        }

        @Override
        public final MainActivityViewModel.Factory getMainUseCaseProvider() {
            // Cast of the provider's result; its factory holds this component.
            return (MainActivityViewModel.Factory) mainActivityViewModelFactoryProvider.get();
        }
    }

    /**
     * The only place in this code that constructs the component implementation.
     */
    private static final class AppComponentFactoryImpl implements AppComponentApi.Factory {
        AppComponentFactoryImpl() {
        }

        @Override
        public final AppComponentApi create(
                Application application,
                ForcedUpdateHandler dependencies
        ) {
            // A null application throws NullPointerException; the handler is not checked and may
            // be null.
            Objects.requireNonNull(application);
            return new AppComponentImpl(
                    application,
                    dependencies
            );
        }
    }
}
