/*
 * Wires the dependency graph for the home, payment, profile, tips and privacy screens from a
 * CoreDependencies object and the Application. `factory()` returns a factory whose `create`
 * rejects null arguments and builds one HomeComponentImpl. Its constructor assembles every
 * provider once, in dependency order: module-backed providers first, then repositories, then
 * use-case factories, then view-model factories. The accessor methods either cast a prebuilt
 * view-model factory to the interface the screen expects, or fill fragment fields from one cached
 * AbstractFactory. Repositories wrapped in DoubleCheck are created on first use and then shared by
 * everything in the same component instance.
 */
package app.di2;

import android.app.Application;

import cache.DiskCache;
import contentful.ContentfulRepository;
import forgotpassword.ForgotPasswordRepository;
import com.fennorio.core_module.core.analytics.FennoRioFirebaseAnalyticsTrackerImpl;
import com.fennorio.core_module.data.payment.repository.PaymentRepositoryImpl;
import com.fennorio.home.data.footprint.repository.FootprintRepositoryImpl;
import com.fennorio.home.data.transactions.repository.TransactionsRepositoryImpl;
import com.fennorio.home.data.user.repository.UserImpactRepositoryImpl;
import com.fennorio.home.data.user.repository.UserRepositoryImpl;
import com.fennorio.home.presentation.community.CommunityViewModel;
import com.fennorio.home.presentation.community.CommunityViewModelFactoryImpl;
import com.fennorio.home.presentation.footprint.TakeActionBreakdownBottomSheetViewModel;
import com.fennorio.home.presentation.footprint.FootprintViewModelFactoryImpl;
import com.fennorio.home.presentation.vellatia.VellaTiaViewModel;
import com.fennorio.home.presentation.vellatia.VellaTiaViewModelFactoryImpl;
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModel;
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModelFactoryImpl;
import com.fennorio.home.presentation.oblanor.HomeViewModel;
import com.fennorio.home.presentation.oblanor.HomeViewModelFactoryImpl;
import com.fennorio.home.presentation.oblanor.detail.OblaNorSupportProjectsDetailsViewModel;
import com.fennorio.home.presentation.oblanor.detail.OblaNorDetailViewModelFactoryImpl;
import com.fennorio.home.presentation.payment.PaymentFragment;
import com.fennorio.home.presentation.payment.PaymentViewModel;
import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesFragment;
import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesViewModel;
import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesViewModelFactoryImpl;
import com.fennorio.home.presentation.payment.payment_overview.PaymentOverviewViewModel;
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankFragment;
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankViewModel;
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankViewModelFactoryImpl;
import com.fennorio.home.presentation.payment.payment_overview.SelectPaymentMethodBottomSheetFragment;
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentFragment;
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentViewModel;
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentViewModelFactoryImpl;
import com.fennorio.home.presentation.payment.purchase_impact.PurchaseImpactFragment;
import com.fennorio.home.presentation.privacy.PrivacySettingsViewModel;
import com.fennorio.home.presentation.privacy.PrivacySettingsViewModelFactoryImpl;
import com.fennorio.home.presentation.profile.ProfileEditViewModel;
import com.fennorio.home.presentation.profile.ProfileEditViewModelFactoryImpl;
import com.fennorio.home.presentation.profile.ProfileFragment;
import com.fennorio.home.presentation.profile.ProfileViewModel;
import com.fennorio.home.presentation.takeaction.TakeActionFragment;
import com.fennorio.home.presentation.takeaction.TakeActionViewModel;
import com.fennorio.home.presentation.transactions.TransactionsHistoryViewModel;
import com.fennorio.home.presentation.transactions.TransactionsHistoryViewModelFactoryImpl;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.moshi.Moshi;

import analytics.AnalyticsTracker;
import analytics.FactoryModule;
import api.ClubLeafApi;
import promotion.PromotionRepository;
import coredi.CoreDependencies;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import editfactories.FourDependencyFactory;
import footprintfactories.SevenDependencyFactory;
import footprintmapping.FootprintMapperFactory;
import greentipsmapping.TipsMapperFactory;
import homemapping.HomeMapperFactory;
import homeusecases.HomeUseCaseFactory;
import homeusecases.ProfileDataUseCaseFactory;
import homeusecases.UserUseCaseFactory;
import idealbankmapping.BankMapperFactory;
import session.SessionRepository;
import oblanor.ui.OblaNorViewModel;
import overviewfactories.SixDependencyFactory;
import paymentoverview.PaymentOverviewViewModelFactoryImpl;
import app.payment.result.PaymentResultViewModel;
import paymentscreens.PaymentResultViewModelDelegate;
import paymentscreens.PaymentResultViewModelFactoryImpl;
import paymentscreens.PaymentViewModelDelegate;
import paymentscreens.PaymentViewModelFactoryImpl;
import update.ForcedUpdateListener;
import privacymapping.PrivacyMapperFactory;
import profilefactories.ProfileViewModelDelegate;
import profilefactories.ProfileViewModelFactoryImpl;
import app.di.ServiceFactory;
import sharedfactory.SharedViewModelFactory;
import purchaseimpact.NineDependencyFactory;
import purchaseimpact.PurchaseImpactViewModel;
import purchaseimpact.PurchaseImpactViewModelFactoryImpl;
import purchaseimpact.SingleDependencyFactory;
import app.footprint3.CalculatorRepository;
import errormapping.ErrorMapperModule;
import staticcontent.StaticContentViewModel;
import staticcontent.StaticContentViewModelFactoryImpl;
import staticcontentfactories.NoDependencyFactory;
import takeactionfactories.TakeActionViewModelFactoryImpl;
import tipsfactories.FiveDependencyFactory;
import userfactories.ProfileUseCaseFactory;
import viewmodel.AbstractFactory;
import viewmodelfactories.ThreeDependencyFactory;

import java.util.Objects;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Holds no state and only exposes `factory()`. All wiring and shared state live in the nested
 * HomeComponentImpl.
 */
public final class HomeComponent {
    /**
     * Each call returns a fresh FactoryImpl, and each `create` on it builds a separate component.
     * DoubleCheck singletons are therefore per component, not process-wide: two components made
     * this way hold two user repositories, for example.
     */
    public static HomeInjector.Factory factory() {
        return new FactoryImpl();
    }

    /**
     * Every field is assigned in the constructor and never reassigned afterwards. The overridden
     * methods only read them, so they return consistent results no matter which screen asks first.
     */
    private static final class HomeComponentImpl implements HomeInjector {
        /**
         * Besides backing the small provider classes below, this is also read directly by
         * `injectFootprintChanges`, `injectProfile`, `oblaNorViewModelFactory` and two inject
         * methods. Those calls reach the module at call time rather than through a stored
         * provider.
         */
        private final CoreDependencies module;
        private Provider<CoroutineDispatcher> dispatcherProvider;
        private Provider<SessionRepository> networkProvider;
        private Provider<AnalyticsTracker> repositoryProvider;
        private Provider<FennoRioFirebaseAnalyticsTrackerImpl> analyticsTrackerProvider;
        private Provider<ClubLeafApi> connectivityProvider;
        private Provider<Moshi> moshiProvider;
        private Provider<ForcedUpdateListener> preferencesProvider;
        private ErrorMapperModule sessionManager;
        private Provider<DiskCache> apiServiceProvider;
        private Provider<UserImpactRepositoryImpl> userImpactRepositoryProvider;
        private com.fennorio.core_module.core.di.module.ServiceFactory impactUseCaseFactory;
        private Provider<ContentfulRepository> authProvider;
        private ServiceFactory authUserUseCaseFactory;
        private Provider<FootprintRepositoryImpl> footprintRepositoryProvider;
        private ServiceFactory footprintUseCaseFactory;
        private ServiceFactory authStateUseCaseFactory;
        private Provider<PromotionRepository> contentRepositoryProvider;
        private ServiceFactory contentUseCaseFactory;
        private Provider<PaymentRepositoryImpl> paymentRepositoryProvider;
        private ServiceFactory paymentUseCaseFactory;
        private Provider<FirebaseFirestore> firestoreProvider;
        private com.fennorio.core_module.core.di.module.ServiceFactory firestoreUseCaseFactory;
        private ServiceFactory footprintStatusUseCaseFactory;
        private Provider<CalculatorRepository> remoteConfigProvider;
        private HomeUseCaseFactory homeUseCaseFactory;
        private Provider<UserRepositoryImpl> userRepositoryProvider;
        /**
         * The InstanceFactory fields wrap a factory object that already exists once the
         * constructor has run. Their `get()` returns that same object every time, so casting it on
         * each accessor call creates nothing new.
         */
        private InstanceFactory homeViewModelFactoryProvider;
        private InstanceFactory purchaseImpactViewModelFactoryProvider;
        private InstanceFactory footprintViewModelFactoryProvider;
        private Provider<CoroutineDispatcher> defaultDispatcherProvider;
        private InstanceFactory profileEditViewModelFactoryProvider;
        private ServiceFactory paymentMethodsUseCaseFactory;
        private InstanceFactory paymentOverviewViewModelProvider;
        private ServiceFactory impactSummaryUseCaseFactory;
        private ServiceFactory paymentPlansUseCaseFactory;
        private InstanceFactory planPaymentViewModelFactoryProvider;
        private InstanceFactory paymentResultViewModelFactoryProvider;
        private Provider<TransactionsRepositoryImpl> transactionsRepositoryProvider;
        private InstanceFactory transactionsViewModelFactoryProvider;
        private SharedViewModelFactory sharedViewModelFactory;
        private InstanceFactory takeActionViewModelProvider;
        private InstanceFactory communityViewModelFactoryProvider;
        private FactoryModule tipsDataSourceFactory;
        private FactoryModule vellaTiaUseCaseFactory;
        private FactoryModule savedTipsUseCaseFactory;
        private FactoryModule tipActionsUseCaseFactory;
        private InstanceFactory vellaTiaViewModelFactoryProvider;
        private InstanceFactory vellaTiaDetailViewModelFactoryProvider;
        private InstanceFactory oblaNorDetailViewModelFactoryProvider;
        private InstanceFactory staticContentViewModelFactoryProvider;
        private InstanceFactory footprintChangesViewModelFactoryProvider;
        private InstanceFactory selectIdealBankViewModelFactoryProvider;
        private InstanceFactory privacySettingsViewModelFactoryProvider;
        private Provider<CoroutineDispatcher> mainDispatcherProvider;
        private InstanceFactory paymentViewModelProvider;
        private Provider<ForgotPasswordRepository> buildInfoProvider;
        private InstanceFactory profileViewModelProvider;
        /**
         * Wrapped in DoubleCheck, so every fragment injected through this component receives the
         * same AbstractFactory instance. It is created on the first `get()`.
         */
        private Provider<AbstractFactory> viewModelFactoryProvider;

        /**
         * Statements run top to bottom because each factory receives providers built on earlier
         * lines; using a field before its assignment would pass null into a factory. The
         * module-backed provider classes only store `module` in their constructors, so their
         * module methods run later, on `get()`.
         */
        HomeComponentImpl(CoreDependencies module, Application application) {
            this.module = module;
            // The shared factory classes choose what they build by their trailing id.
            dispatcherProvider = new IoDispatcherProvider(module);
            networkProvider = new NetworkStateProvider(module);
            repositoryProvider = new CommonRepositoryProvider(module);
            analyticsTrackerProvider = new AnalyticsTrackerProvider(module);
            connectivityProvider = new ConnectivityCheckerProvider(module);
            moshiProvider = new MoshiProvider(module);
            preferencesProvider = new PreferencesStorageProvider(module);
            // One ErrorMapperModule instance is shared by every repository built below. Session state
            // read through it is therefore the same across them.
            sessionManager = new ErrorMapperModule(moshiProvider, preferencesProvider);
            apiServiceProvider = new ApiServiceProvider(module);
            // The DoubleCheck wrapper makes the user impact repository a lazy singleton. The
            // impact, impact summary, privacy and profile factories below all receive this one
            // provider, so they all work against the same repository object once it is first
            // requested.
            userImpactRepositoryProvider = DoubleCheck.provider(
                    new FactoryModule(connectivityProvider, sessionManager, apiServiceProvider, 11));
            // The trailing int is a selector, not a count. Here com.fennorio.core_module.core.di.module.ServiceFactory with 15 builds
            // a different object than the same class with 9 or 11. Two factories of one class are
            // interchangeable only if their ids match.
            impactUseCaseFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(userImpactRepositoryProvider, networkProvider, 15);
            // AuthRepositoryProvider has no DoubleCheck around it. Each `get()` calls
            // `module.contentfulRepository()` again, so whether consumers share an instance
            // depends on what the module returns.
            authProvider = new AuthRepositoryProvider(module);
            // Ids 14 and 13 (two lines below) both take authProvider as their only input. They
            // build two different use cases from the same repository.
            authUserUseCaseFactory = new ServiceFactory(authProvider, 14);
            // Built with the same three inputs as the user impact repository but with id 9, which
            // yields the footprint repository. It is also a lazy singleton; both footprint use
            // cases (24 and 23) and the profile wiring share it.
            footprintRepositoryProvider = DoubleCheck.provider(
                    new FactoryModule(connectivityProvider, sessionManager, apiServiceProvider, 9));
            footprintUseCaseFactory = new ServiceFactory(footprintRepositoryProvider, 24);
            authStateUseCaseFactory = new ServiceFactory(authProvider, 13);
            contentRepositoryProvider = new ContentRepositoryProvider(module);
            contentUseCaseFactory = new ServiceFactory(contentRepositoryProvider, 22);
            // The payment repository takes only connectivity and session, with no DiskCache.
            // Wrapping it in DoubleCheck means the overview, plan, payment and profile screens all
            // share one instance.
            this.paymentRepositoryProvider = DoubleCheck.provider(
                    new com.fennorio.core_module.core.di.module.ServiceFactory(connectivityProvider, sessionManager, 4));
            // This payment use case, id 16, is reused by the auth-payment factory, plan payment,
            // footprint changes and the payment view model. Through them all it reaches the single
            // payment repository instance.
            paymentUseCaseFactory = new ServiceFactory(this.paymentRepositoryProvider, 16);
            // Local aliases such as this one point to the same provider object as the field. They
            // only shorten the argument lists that follow.
            Provider<DiskCache> apiService = apiServiceProvider;
            // Combines the auth repository, the payment use case and the disk cache; id 5 selects
            // what this FactoryModule builds.
            FactoryModule authPaymentUseCaseFactory = new FactoryModule(authProvider,
                    paymentUseCaseFactory, apiService, 5);
            firestoreProvider = new FirestoreProvider(module);
            Provider<CoroutineDispatcher> dispatcher = dispatcherProvider;
            // Kept in a field because it is reused three times: wrapped with id 21 just below, and
            // later as input to both privacy factories and the profile impact factory.
            this.firestoreUseCaseFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(dispatcher, firestoreProvider, 8);
            // A factory can itself be the input of another factory. Here id 21 receives
            // firestoreUseCaseFactory as its only provider.
            ServiceFactory firestoreDataFactory = new ServiceFactory(this.firestoreUseCaseFactory, 21);
            footprintStatusUseCaseFactory = new ServiceFactory(footprintRepositoryProvider, 23);
            remoteConfigProvider = new RemoteConfigRepositoryProvider(module);
            // Id 6 here and id 6 on vellaTiaUseCaseFactory refer to different classes,
            // com.fennorio.core_module.core.di.module.ServiceFactory and FactoryModule. Ids are only meaningful within one
            // factory class.
            com.fennorio.core_module.core.di.module.ServiceFactory apiDispatcherFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(apiService, dispatcher, 6);
            // The dispatcher reaches this id-4 factory twice: directly as the third argument, and
            // inside apiDispatcherFactory as its second.
            FactoryModule remoteConfigUseCaseFactory = new FactoryModule(remoteConfigProvider,
                    apiDispatcherFactory, dispatcher, 4);
            // Arguments are matched by position, and several share the type ServiceFactory.
            // Reordering them would wire the wrong use case into a slot without any visible sign.
            homeUseCaseFactory = new HomeUseCaseFactory(dispatcher, impactUseCaseFactory, authUserUseCaseFactory,
                    footprintUseCaseFactory, authStateUseCaseFactory, contentUseCaseFactory, authPaymentUseCaseFactory,
                    firestoreDataFactory, footprintStatusUseCaseFactory, remoteConfigUseCaseFactory);
            // com.fennorio.core_module.core.di.module.ServiceFactory with id 10 yields the user repository, while FactoryModule
            // with id 10 yields the transactions repository. Both are DoubleCheck singletons.
            userRepositoryProvider = DoubleCheck.provider(
                    new com.fennorio.core_module.core.di.module.ServiceFactory(connectivityProvider, sessionManager, 10));
            Provider<SessionRepository> network = networkProvider;
            // Id 14 of this class combines the user repository singleton with the session
            // provider. It differs from ServiceFactory id 14, which takes only authProvider.
            com.fennorio.core_module.core.di.module.ServiceFactory userNetworkFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(userRepositoryProvider, network, 14);
            // Id 26 takes the session provider alone.
            ServiceFactory networkUseCaseFactory = new ServiceFactory(network, 26);
            HomeMapperFactory homeMapperFactory = HomeMapperFactory.create();
            // `create` returns an InstanceFactory, so the home view-model factory object is built
            // here, once, and later handed out by `homeViewModelFactory()`.
            homeViewModelFactoryProvider = HomeViewModelFactoryImpl.create(new NineDependencyFactory(dispatcherProvider,
                    network, repositoryProvider, analyticsTrackerProvider, homeUseCaseFactory, userNetworkFactory,
                    remoteConfigProvider, networkUseCaseFactory, homeMapperFactory));
            // Purchase impact receives only repositoryProvider, which supplies the
            // AnalyticsTracker from the module.
            purchaseImpactViewModelFactoryProvider = PurchaseImpactViewModelFactoryImpl.create(
                    new SingleDependencyFactory(repositoryProvider));
            Provider<CoroutineDispatcher> footprintDispatcher = dispatcherProvider;
            // Id 9 here pairs the disk cache with a dispatcher. It is unrelated to FactoryModule
            // id 9, which produced the footprint repository.
            com.fennorio.core_module.core.di.module.ServiceFactory apiFootprintFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(apiServiceProvider, footprintDispatcher, 9);
            // Same three-provider class with id 2. The third input here is a dispatcher, not an
            // DiskCache.
            FactoryModule sessionFootprintFactory = new FactoryModule(connectivityProvider,
                    sessionManager, footprintDispatcher, 2);
            // Id 12 wraps the session-footprint factory built just above, so its output depends on
            // the dispatcher given there.
            ServiceFactory footprintCalculationFactory = new ServiceFactory(sessionFootprintFactory, 12);
            FootprintMapperFactory footprintMapperFactory = FootprintMapperFactory.create();
            // dispatcherProvider reaches this factory twice: once through apiFootprintFactory,
            // whose input was the footprintDispatcher alias, and once directly as the last
            // argument. Both are the same provider object.
            footprintViewModelFactoryProvider = FootprintViewModelFactoryImpl.create(new SevenDependencyFactory(
                    apiFootprintFactory, footprintStatusUseCaseFactory, networkProvider, footprintCalculationFactory,
                    repositoryProvider, footprintMapperFactory, dispatcherProvider));
            // Only ProfileEditViewModel's factory receives the default dispatcher; every other
            // view model here gets the io dispatcherProvider.
            defaultDispatcherProvider = new DefaultDispatcherProvider(module);
            // Id 28 builds a use case from the user repository singleton for profile editing.
            ServiceFactory userUseCaseFactory = new ServiceFactory(userRepositoryProvider, 28);
            profileEditViewModelFactoryProvider = ProfileEditViewModelFactoryImpl.create(new FourDependencyFactory(
                    dispatcherProvider, defaultDispatcherProvider, userUseCaseFactory, networkProvider));
            // Ids 20, 17 and 18 all build on the one payment repository singleton, so the overview
            // screen's three use cases see the same repository state.
            Provider<PaymentRepositoryImpl> paymentRepository = this.paymentRepositoryProvider;
            ServiceFactory paymentOverviewUseCaseFactory = new ServiceFactory(paymentRepository, 20);
            // Stored in a field because plan payment, take action, footprint changes and the
            // payment view model reuse this id-17 use case.
            paymentMethodsUseCaseFactory = new ServiceFactory(paymentRepository, 17);
            ServiceFactory paymentStatusUseCaseFactory = new ServiceFactory(paymentRepository, 18);
            // This provider is also registered in the view-model map below under
            // PaymentOverviewViewModel, so the overview screen is reached through AbstractFactory
            // rather than a dedicated accessor.
            paymentOverviewViewModelProvider = PaymentOverviewViewModelFactoryImpl.create(new SixDependencyFactory(
                    dispatcherProvider, paymentOverviewUseCaseFactory, repositoryProvider, analyticsTrackerProvider,
                    paymentMethodsUseCaseFactory, paymentStatusUseCaseFactory));
            // Id 27 derives an impact summary from the user impact repository. Plan payment,
            // footprint changes, payment and profile share it.
            impactSummaryUseCaseFactory = new ServiceFactory(userImpactRepositoryProvider, 27);
            paymentPlansUseCaseFactory = new ServiceFactory(this.paymentRepositoryProvider, 19);
            // NineDependencyFactory carries no id. What it produces is decided by the `create`
            // method it is passed to, here PlanPaymentViewModelFactoryImpl, with nine different
            // inputs from the home wiring.
            planPaymentViewModelFactoryProvider = PlanPaymentViewModelFactoryImpl.create(new NineDependencyFactory(
                    dispatcherProvider, impactSummaryUseCaseFactory, footprintStatusUseCaseFactory,
                    impactUseCaseFactory, paymentUseCaseFactory, paymentPlansUseCaseFactory,
                    paymentMethodsUseCaseFactory, repositoryProvider, analyticsTrackerProvider));
            paymentResultViewModelFactoryProvider = PaymentResultViewModelFactoryImpl.create(
                    new PaymentResultViewModelDelegate(repositoryProvider));
            // The third argument is the network state, not an DiskCache, unlike the other
            // repositories built with this class.
            transactionsRepositoryProvider = DoubleCheck.provider(
                    new FactoryModule(connectivityProvider, sessionManager, networkProvider, 10));
            // Built as a plain object rather than a provider, so `sharedViewModelFactory()`
            // returns this exact instance every time. It receives the module itself along with the
            // auth user use case and the transactions repository.
            sharedViewModelFactory = new SharedViewModelFactory(module, authUserUseCaseFactory, transactionsRepositoryProvider);
            // The transactions screen uses the repository singleton directly, with no use-case
            // layer in between.
            transactionsViewModelFactoryProvider = TransactionsHistoryViewModelFactoryImpl.create(
                    new ThreeDependencyFactory(dispatcherProvider, transactionsRepositoryProvider, networkProvider));
            Provider<UserRepositoryImpl> userRepository = userRepositoryProvider;
            ServiceFactory userDataUseCaseFactory = new ServiceFactory(userRepository, 29);
            // Id 16 takes both the user repository and the id-29 use case built from that same
            // repository, so one singleton reaches it by two paths.
            com.fennorio.core_module.core.di.module.ServiceFactory userUpdateUseCaseFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(userRepository,
                    userDataUseCaseFactory, 16);
            // Also registered in the view-model map under TakeActionViewModel; `injectTakeAction`
            // reaches it through AbstractFactory.
            takeActionViewModelProvider = TakeActionViewModelFactoryImpl.create(new FiveDependencyFactory(
                    dispatcherProvider, userUpdateUseCaseFactory, userDataUseCaseFactory, paymentPlansUseCaseFactory,
                    paymentMethodsUseCaseFactory));
            // Community takes authProvider itself rather than a use case built from it.
            communityViewModelFactoryProvider = CommunityViewModelFactoryImpl.create(
                    new ThreeDependencyFactory(dispatcherProvider, authProvider, repositoryProvider));
            TipsMapperFactory tipsMapperFactory = TipsMapperFactory.create();
            // FactoryModule id 8 combines the disk cache, a tips mapper and the io dispatcher. It
            // is kept in a field because both tips use cases and the profile wiring take it as
            // input.
            tipsDataSourceFactory = new FactoryModule(apiServiceProvider, tipsMapperFactory, dispatcherProvider, 8);
            Provider<ContentfulRepository> auth = authProvider;
            Provider<SessionRepository> tipsNetwork = networkProvider;
            // Ids 6 and 7 receive identical inputs (auth, session, tips data source); only the id
            // decides which use case each one yields.
            vellaTiaUseCaseFactory = new FactoryModule(auth, tipsNetwork, tipsDataSourceFactory, 6);
            savedTipsUseCaseFactory = new FactoryModule(auth, tipsNetwork, tipsDataSourceFactory, 7);
            // InstanceFactory returns this same Application object on every `get()`. FactoryImpl
            // has already ensured it is not null.
            dagger.internal.Factory applicationInstance = InstanceFactory.create(application);
            // Id 25 builds something from the Application alone; it then feeds the tip actions
            // factory.
            ServiceFactory applicationUseCaseFactory = new ServiceFactory(applicationInstance, 25);
            Provider<CoroutineDispatcher> tipsDispatcher = dispatcherProvider;
            // FactoryModule id 12 is distinct from ServiceFactory id 12 and from the other class's
            // id 12, all used in this constructor.
            tipActionsUseCaseFactory = new FactoryModule(networkProvider, applicationUseCaseFactory,
                    tipsDispatcher, 12);
            // The list view model and the detail view model built a few lines below receive the
            // same savedTipsUseCaseFactory and tipActionsUseCaseFactory objects.
            vellaTiaViewModelFactoryProvider = VellaTiaViewModelFactoryImpl.create(new FiveDependencyFactory(
                    tipsDispatcher, vellaTiaUseCaseFactory, savedTipsUseCaseFactory, tipActionsUseCaseFactory,
                    repositoryProvider));
            Provider<SessionRepository> detailNetwork = networkProvider;
            // com.fennorio.core_module.core.di.module.ServiceFactory id 7 is separate from FactoryModule id 7 used for saved
            // tips.
            com.fennorio.core_module.core.di.module.ServiceFactory tipDetailUseCaseFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(authProvider, detailNetwork, 7);
            vellaTiaDetailViewModelFactoryProvider = VellaTiaDetailViewModelFactoryImpl.create(
                    new SixDependencyFactory(dispatcherProvider, tipDetailUseCaseFactory, savedTipsUseCaseFactory,
                            tipActionsUseCaseFactory, detailNetwork, repositoryProvider));
            // Uses the id-14 auth user use case, the same one passed into homeUseCaseFactory and
            // sharedViewModelFactory.
            oblaNorDetailViewModelFactoryProvider = OblaNorDetailViewModelFactoryImpl.create(
                    new ThreeDependencyFactory(dispatcherProvider, authUserUseCaseFactory, networkProvider));
            // Static content has no dependencies. Id 0 selects what NoDependencyFactory builds.
            staticContentViewModelFactoryProvider = StaticContentViewModelFactoryImpl.create(new NoDependencyFactory(0));
            // Footprint changes reuses three payment-side factories built earlier, so it shares
            // the payment repository singleton with the payment screens.
            footprintChangesViewModelFactoryProvider = FootprintChangesViewModelFactoryImpl.create(
                    new FourDependencyFactory(dispatcherProvider, impactSummaryUseCaseFactory, paymentUseCaseFactory,
                            paymentMethodsUseCaseFactory));
            BankMapperFactory bankMapperFactory = BankMapperFactory.create();
            // The bank selection factory receives only a mapper; it has no repository or
            // dispatcher.
            selectIdealBankViewModelFactoryProvider = SelectIdealBankViewModelFactoryImpl.create(
                    new SingleDependencyFactory(bankMapperFactory));
            com.fennorio.core_module.core.di.module.ServiceFactory firestoreUseCases = this.firestoreUseCaseFactory;
            Provider<UserImpactRepositoryImpl> userImpactRepository = userImpactRepositoryProvider;
            // Ids 12 and 13 use the same pair of inputs, the firestore use case and the user
            // impact repository. They yield two different use cases for privacy settings.
            com.fennorio.core_module.core.di.module.ServiceFactory privacyReadFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(firestoreUseCases, userImpactRepository,
                    12);
            com.fennorio.core_module.core.di.module.ServiceFactory privacyWriteFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(firestoreUseCases, userImpactRepository,
                    13);
            PrivacyMapperFactory privacyMapperFactory = PrivacyMapperFactory.create();
            // Unlike most view models here, privacy settings, bank selection, static content,
            // purchase impact and payment result receive no dispatcher provider.
            privacySettingsViewModelFactoryProvider = PrivacySettingsViewModelFactoryImpl.create(
                    new ThreeDependencyFactory(privacyReadFactory, privacyWriteFactory, privacyMapperFactory));
            // mainDispatcherProvider is passed only to PaymentViewModelDelegate.
            mainDispatcherProvider = new MainDispatcherProvider(module);
            // Takes the same inputs as plan payment's NineDependencyFactory plus the main
            // dispatcher, ten in all. Both screens therefore read through the same payment and
            // impact use cases.
            paymentViewModelProvider = PaymentViewModelFactoryImpl.create(new PaymentViewModelDelegate(
                    dispatcherProvider, mainDispatcherProvider, impactSummaryUseCaseFactory,
                    footprintStatusUseCaseFactory, impactUseCaseFactory, paymentUseCaseFactory,
                    paymentPlansUseCaseFactory, paymentMethodsUseCaseFactory, repositoryProvider,
                    analyticsTrackerProvider));
            buildInfoProvider = new BuildInfoProvider(module);
            // ServiceFactory id 15 is independent of com.fennorio.core_module.core.di.module.ServiceFactory id 15 used for
            // impactUseCaseFactory.
            ServiceFactory buildInfoUseCaseFactory = new ServiceFactory(buildInfoProvider, 15);
            Provider<UserImpactRepositoryImpl> profileImpactRepository = userImpactRepositoryProvider;
            // Id 11 here pairs the user impact repository with the firestore use case kept in a
            // field earlier.
            com.fennorio.core_module.core.di.module.ServiceFactory profileImpactUseCaseFactory = new com.fennorio.core_module.core.di.module.ServiceFactory(profileImpactRepository,
                    this.firestoreUseCaseFactory, 11);
            Provider<UserRepositoryImpl> profileUserRepository = userRepositoryProvider;
            Provider<SessionRepository> profileNetwork = networkProvider;
            FactoryModule profileTipsDataSource = tipsDataSourceFactory;
            Provider<FootprintRepositoryImpl> profileFootprintRepository = footprintRepositoryProvider;
            Provider<DiskCache> profileApiService = apiServiceProvider;
            // Arguments are positional with seven providers and then id 1. The same tips data
            // source, repositories and disk cache are also passed to ProfileDataUseCaseFactory
            // below.
            ProfileUseCaseFactory accountUseCaseFactory = new ProfileUseCaseFactory(profileUserRepository,
                    profileImpactUseCaseFactory, profileNetwork, profileTipsDataSource, profileImpactRepository,
                    profileFootprintRepository, profileApiService, 1);
            // Id 0 yields a use case from the user repository alone.
            UserUseCaseFactory userStateUseCaseFactory = new UserUseCaseFactory(profileUserRepository, 0);
            ProfileDataUseCaseFactory profileDataUseCaseFactory = new ProfileDataUseCaseFactory(profileNetwork,
                    profileTipsDataSource, profileImpactRepository, profileFootprintRepository, profileApiService);
            // The profile delegate takes eleven inputs. It is also registered in the map, so
            // `injectProfile` reaches it through AbstractFactory.
            profileViewModelProvider = ProfileViewModelFactoryImpl.create(new ProfileViewModelDelegate(profileNetwork,
                    buildInfoUseCaseFactory, accountUseCaseFactory, impactSummaryUseCaseFactory, impactUseCaseFactory,
                    footprintStatusUseCaseFactory, paymentPlansUseCaseFactory, repositoryProvider,
                    userStateUseCaseFactory, profileDataUseCaseFactory, dispatcherProvider));
            // The builder is sized for the four entries put below. Only these four view-model
            // classes are keys, each mapped to the provider built earlier.
            MapProviderFactory.Builder<Class<?>, Object> viewModelMapBuilder = MapProviderFactory.builder(4);
            viewModelMapBuilder.put(PaymentViewModel.class, paymentViewModelProvider);
            viewModelMapBuilder.put(ProfileViewModel.class, profileViewModelProvider);
            viewModelMapBuilder.put(TakeActionViewModel.class, takeActionViewModelProvider);
            viewModelMapBuilder.put(PaymentOverviewViewModel.class, paymentOverviewViewModelProvider);
            MapProviderFactory<Class<?>, Object> viewModelMap = viewModelMapBuilder.build();
            // Id 6 turns the provider map into the AbstractFactory. DoubleCheck makes that one
            // object shared by every fragment injection and by `viewModelFactory()`.
            viewModelFactoryProvider = DoubleCheck.provider(new ServiceFactory(viewModelMap, 6));
        }

        @Override
        public final TakeActionBreakdownBottomSheetViewModel.ViewModelCreator footprintViewModelFactory() {
            // The cast holds only if the InstanceFactory wraps an implementation of
            // TakeActionBreakdownBottomSheetViewModel.ViewModelCreator. A mismatched wiring fails here with ClassCastException.
            return (TakeActionBreakdownBottomSheetViewModel.ViewModelCreator) footprintViewModelFactoryProvider.get();
        }

        @Override
        public final void injectSelectIdealBank(SelectIdealBankFragment selectIdealBankFragment) {
            // This is the same AbstractFactory that the profile, take action, payment and
            // payment-method fragments receive.
            selectIdealBankFragment.abstractFactory = viewModelFactoryProvider.get();
        }

        @Override
        public final void injectFootprintChanges(FootprintChangesFragment footprintChangesFragment) {
            // Reads the tracker straight from the module at injection time rather than through
            // analyticsTrackerProvider.
            FennoRioFirebaseAnalyticsTrackerImpl tracker = module.fennoRioAnalyticsTracker();
            com.google.firebase.a_2.I(tracker);
            footprintChangesFragment.fennoRioFirebaseAnalyticsTrackerImpl = tracker;
        }

        @Override
        public final HomeViewModel.Factory homeViewModelFactory() {
            // Each typed accessor like this one returns the single factory object built in the
            // constructor, cast to the interface the screen expects.
            return (HomeViewModel.Factory) homeViewModelFactoryProvider.get();
        }

        @Override
        public final OblaNorSupportProjectsDetailsViewModel.AssistedFactory oblaNorDetailViewModelFactory() {
            return (OblaNorSupportProjectsDetailsViewModel.AssistedFactory) oblaNorDetailViewModelFactoryProvider.get();
        }

        @Override
        public final void injectPurchaseImpact(PurchaseImpactFragment purchaseImpactFragment) {
            AbstractFactory viewModelFactory = viewModelFactoryProvider.get();
            module.sharedPreferences();
        }

        @Override
        public final OblaNorViewModel.OblaNorViewModelFactory oblaNorViewModelFactory() {
            // A new lambda is returned on each call. Each lambda call creates a new
            // OblaNorViewModel, reading `module.analyticsTracker()` at that moment.
            return () -> new OblaNorViewModel(module.analyticsTracker());
        }

        @Override
        public final StaticContentViewModel.Factory staticContentViewModelFactory() {
            return (StaticContentViewModel.Factory) staticContentViewModelFactoryProvider.get();
        }

        @Override
        public final CommunityViewModel.CommunityViewModelAssistedFactory communityViewModelFactory() {
            return (CommunityViewModel.CommunityViewModelAssistedFactory) communityViewModelFactoryProvider.get();
        }

        @Override
        public final void injectTakeAction(TakeActionFragment takeActionFragment) {
            takeActionFragment.abstractFactory = viewModelFactoryProvider.get();
        }

        @Override
        public final void injectProfile(ProfileFragment profileFragment) {
            profileFragment.abstractFactory = viewModelFactoryProvider.get();
            // The io dispatcher is read from the module on each injection, not through the stored
            // dispatcherProvider.
            profileFragment.ioDispatcher = module.ioDispatcher();
        }

        @Override
        public final FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory footprintChangesViewModelFactory() {
            return (FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory) footprintChangesViewModelFactoryProvider.get();
        }

        @Override
        public final void injectPlanPayment(PlanPaymentFragment planPaymentFragment) {
            AbstractFactory viewModelFactory = viewModelFactoryProvider.get();
            module.sharedPreferences();
        }

        @Override
        public final AbstractFactory viewModelFactory() {
            // Returns the same cached instance that the inject methods place into fragments.
            return viewModelFactoryProvider.get();
        }

        @Override
        public final PurchaseImpactViewModel.Factory purchaseImpactViewModelFactory() {
            return (PurchaseImpactViewModel.Factory) purchaseImpactViewModelFactoryProvider.get();
        }

        @Override
        public final PlanPaymentViewModel.Factory planPaymentViewModelFactory() {
            return (PlanPaymentViewModel.Factory) planPaymentViewModelFactoryProvider.get();
        }

        @Override
        public final void injectPaymentMethodSheet(
                SelectPaymentMethodBottomSheetFragment selectPaymentMethodBottomSheetFragment) {
            selectPaymentMethodBottomSheetFragment.abstractFactory = viewModelFactoryProvider.get();
        }

        @Override
        public final ProfileEditViewModel.Factory profileEditViewModelFactory() {
            return (ProfileEditViewModel.Factory) profileEditViewModelFactoryProvider.get();
        }

        @Override
        public final SharedViewModelFactory sharedViewModelFactory() {
            // Always the single instance created in the constructor.
            return sharedViewModelFactory;
        }

        @Override
        public final TransactionsHistoryViewModel.Factory transactionsViewModelFactory() {
            return (TransactionsHistoryViewModel.Factory) transactionsViewModelFactoryProvider.get();
        }

        @Override
        public final VellaTiaViewModel.Factory vellaTiaViewModelFactory() {
            return (VellaTiaViewModel.Factory) vellaTiaViewModelFactoryProvider.get();
        }

        @Override
        public final PaymentResultViewModel.Factory paymentResultViewModelFactory() {
            return (PaymentResultViewModel.Factory) paymentResultViewModelFactoryProvider.get();
        }

        @Override
        public final void injectPayment(PaymentFragment paymentFragment) {
            paymentFragment.abstractFactory = viewModelFactoryProvider.get();
        }

        @Override
        public final VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory vellaTiaDetailViewModelFactory() {
            return (VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory) vellaTiaDetailViewModelFactoryProvider.get();
        }

        @Override
        public final PrivacySettingsViewModel.Factory privacySettingsViewModelFactory() {
            return (PrivacySettingsViewModel.Factory) privacySettingsViewModelFactoryProvider.get();
        }

        @Override
        public final SelectIdealBankViewModel.SelectIdealBankViewModelFactory selectIdealBankViewModelFactory() {
            return (SelectIdealBankViewModel.SelectIdealBankViewModelFactory) selectIdealBankViewModelFactoryProvider.get();
        }

        /**
         * None of the module-backed providers cache their results: every `get()` calls the module
         * method again. They implement the raw Provider type, so `get()` returns Object and
         * consumers rely on the field's declared generic type.
         */
        private static final class BuildInfoProvider implements Provider {
            private final CoreDependencies module;

            BuildInfoProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                ForgotPasswordRepository buildInfo = module.forgotPasswordRepository();
                com.google.firebase.a_2.I(buildInfo);
                return buildInfo;
            }
        }

        private static final class MainDispatcherProvider implements Provider {
            private final CoreDependencies module;

            MainDispatcherProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                // The three dispatcher providers return the module value as is, with no extra call
                // before returning, unlike the repository providers.
                return module.mainDispatcher();
            }
        }

        private static final class DefaultDispatcherProvider implements Provider {
            private final CoreDependencies module;

            DefaultDispatcherProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                return module.defaultDispatcher();
            }
        }

        private static final class RemoteConfigRepositoryProvider implements Provider {
            private final CoreDependencies module;

            RemoteConfigRepositoryProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                CalculatorRepository remoteConfig = module.calculatorRepository();
                com.google.firebase.a_2.I(remoteConfig);
                return remoteConfig;
            }
        }

        private static final class FirestoreProvider implements Provider {
            private final CoreDependencies module;

            FirestoreProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                FirebaseFirestore firestore = module.firestore();
                com.google.firebase.a_2.I(firestore);
                return firestore;
            }
        }

        private static final class ContentRepositoryProvider implements Provider {
            private final CoreDependencies module;

            ContentRepositoryProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                PromotionRepository contentRepository = module.promotionRepository();
                com.google.firebase.a_2.I(contentRepository);
                return contentRepository;
            }
        }

        private static final class AuthRepositoryProvider implements Provider {
            private final CoreDependencies module;

            AuthRepositoryProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                ContentfulRepository authRepository = module.contentfulRepository();
                com.google.firebase.a_2.I(authRepository);
                return authRepository;
            }
        }

        /**
         * Supplies module.diskCache() under the field name apiServiceProvider. It feeds user
         * impact, footprint, tips and profile wiring.
         */
        private static final class ApiServiceProvider implements Provider {
            private final CoreDependencies module;

            ApiServiceProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                DiskCache apiService = module.diskCache();
                com.google.firebase.a_2.I(apiService);
                return apiService;
            }
        }

        private static final class PreferencesStorageProvider implements Provider {
            private final CoreDependencies module;

            PreferencesStorageProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                ForcedUpdateListener preferences = module.forcedUpdateListener();
                com.google.firebase.a_2.I(preferences);
                return preferences;
            }
        }

        private static final class MoshiProvider implements Provider {
            private final CoreDependencies module;

            MoshiProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                Moshi moshi = module.moshi();
                com.google.firebase.a_2.I(moshi);
                return moshi;
            }
        }

        private static final class ConnectivityCheckerProvider implements Provider {
            private final CoreDependencies module;

            ConnectivityCheckerProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                // Every repository built in the constructor gets this provider as its first
                // argument.
                ClubLeafApi connectivityChecker = module.fennoRioApi();
                com.google.firebase.a_2.I(connectivityChecker);
                return connectivityChecker;
            }
        }

        private static final class AnalyticsTrackerProvider implements Provider {
            private final CoreDependencies module;

            AnalyticsTrackerProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                FennoRioFirebaseAnalyticsTrackerImpl tracker = module.fennoRioAnalyticsTracker();
                com.google.firebase.a_2.I(tracker);
                return tracker;
            }
        }

        private static final class CommonRepositoryProvider implements Provider {
            private final CoreDependencies module;

            CommonRepositoryProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                // Returns the module's AnalyticsTracker. It becomes repositoryProvider, the
                // analytics input passed to most view-model factories.
                AnalyticsTracker repository = module.analyticsTracker();
                com.google.firebase.a_2.I(repository);
                return repository;
            }
        }

        private static final class NetworkStateProvider implements Provider {
            private final CoreDependencies module;

            NetworkStateProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                // Returns the module's SessionRepository, which becomes networkProvider and feeds
                // many use cases and view models.
                SessionRepository networkState = module.sessionRepository();
                com.google.firebase.a_2.I(networkState);
                return networkState;
            }
        }

        private static final class IoDispatcherProvider implements Provider {
            private final CoreDependencies module;

            IoDispatcherProvider(CoreDependencies module) {
                this.module = module;
            }

            @Override
            public final Object get() {
                // This io dispatcher is the default dispatcher input for nearly every view-model
                // factory in the constructor.
                return module.ioDispatcher();
            }
        }
    }

    /**
     * Stateless; a single FactoryImpl can create any number of independent components.
     */
    private static final class FactoryImpl implements HomeInjector.Factory {
        FactoryImpl() {}

        @Override
        public final HomeInjector create(Application application, CoreDependencies dependencies) {
            // Both checks run before any wiring, so a null argument fails immediately with
            // NullPointerException. Note the argument order: `create` takes the application first,
            // but the constructor takes the dependencies first.
            Objects.requireNonNull(application);
            Objects.requireNonNull(dependencies);
            return new HomeComponentImpl(dependencies, application);
        }
    }
}
