/*
 * Hands the home screens what they need: the abstract methods return view-model factories or fill
 * a fragment's injected fields, and an implementation supplies them all. The default methods hold
 * no logic of their own; each forwards to one abstract method, so changing what an abstract method
 * returns changes every alias of it too. Factory builds an implementation from the Application and
 * the CoreDependencies. No member keeps state here, so the order of calls between them does not
 * matter to this interface.
 */
package app.di2;

import android.app.Application;

import app.payment.result.PaymentResultViewModel;
import com.fennorio.home.presentation.community.CommunityViewModel;
import com.fennorio.home.presentation.footprint.TakeActionBreakdownBottomSheetViewModel;
import com.fennorio.home.presentation.oblanor.HomeViewModel;
import com.fennorio.home.presentation.oblanor.detail.OblaNorSupportProjectsDetailsViewModel;
import com.fennorio.home.presentation.payment.PaymentFragment;
import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesFragment;
import com.fennorio.home.presentation.payment.footprint_changes.FootprintChangesViewModel;
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankFragment;
import com.fennorio.home.presentation.payment.payment_overview.SelectIdealBankViewModel;
import com.fennorio.home.presentation.payment.payment_overview.SelectPaymentMethodBottomSheetFragment;
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentFragment;
import com.fennorio.home.presentation.payment.plan_payment.PlanPaymentViewModel;
import com.fennorio.home.presentation.payment.purchase_impact.PurchaseImpactFragment;
import com.fennorio.home.presentation.privacy.PrivacySettingsViewModel;
import com.fennorio.home.presentation.profile.ProfileEditViewModel;
import com.fennorio.home.presentation.profile.ProfileFragment;
import com.fennorio.home.presentation.takeaction.TakeActionFragment;
import com.fennorio.home.presentation.transactions.TransactionsHistoryViewModel;
import com.fennorio.home.presentation.vellatia.VellaTiaViewModel;
import com.fennorio.home.presentation.vellatia.detail.VellaTiaDetailViewModel;

import coredi.CoreDependencies;
import oblanor.ui.OblaNorViewModel;
import purchaseimpact.PurchaseImpactViewModel;
import staticcontent.StaticContentViewModel;
import sharedfactory.SharedViewModelFactory;
import viewmodel.AbstractFactory;

/**
 * The home component: the home screens' view-model factories and field injections. Reached
 * through com.google.firebase.a_2.v0(). The short names below are the ones some screens call;
 * each hands on to the named member.
 */
public interface HomeInjector {
    SharedViewModelFactory sharedViewModelFactory();

    /**
     * Also reached as a(), which forwards here.
     */
    TakeActionBreakdownBottomSheetViewModel.ViewModelCreator footprintViewModelFactory();

    /**
     * Called through inject(SelectIdealBankFragment) too; injectFootprintChanges and
     * injectPaymentMethodSheet likewise have their own inject overloads below.
     */
    void injectSelectIdealBank(SelectIdealBankFragment fragment);

    void injectFootprintChanges(FootprintChangesFragment fragment);

    /**
     * Also reached as d() and homeViewModelAssistedFactory(); both defaults return this method's
     * result unchanged.
     */
    HomeViewModel.Factory homeViewModelFactory();

    /**
     * Also reached as detailsViewModelFactory().
     */
    OblaNorSupportProjectsDetailsViewModel.AssistedFactory oblaNorDetailViewModelFactory();

    OblaNorViewModel.OblaNorViewModelFactory oblaNorViewModelFactory();

    CommunityViewModel.CommunityViewModelAssistedFactory communityViewModelFactory();

    void injectTakeAction(TakeActionFragment fragment);

    void injectPurchaseImpact(PurchaseImpactFragment fragment);

    StaticContentViewModel.Factory staticContentViewModelFactory();

    void injectProfile(ProfileFragment fragment);

    FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory footprintChangesViewModelFactory();

    void injectPlanPayment(PlanPaymentFragment fragment);

    /**
     * Reached under three names, viewModelFactory(), m() and viewModelFactoryProvider(); all give
     * whatever this returns, so the implementation decides whether they share one instance.
     */
    AbstractFactory viewModelFactory();

    /**
     * Also reached as purchaseViewModelFactory().
     */
    PurchaseImpactViewModel.Factory purchaseImpactViewModelFactory();

    PlanPaymentViewModel.Factory planPaymentViewModelFactory();

    void injectPaymentMethodSheet(SelectPaymentMethodBottomSheetFragment fragment);

    ProfileEditViewModel.Factory profileEditViewModelFactory();

    /**
     * Also reached as r().
     */
    TransactionsHistoryViewModel.Factory transactionsViewModelFactory();

    VellaTiaViewModel.Factory vellaTiaViewModelFactory();

    PaymentResultViewModel.Factory paymentResultViewModelFactory();

    void injectPayment(PaymentFragment fragment);

    /**
     * Also reached as v().
     */
    VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory vellaTiaDetailViewModelFactory();

    PrivacySettingsViewModel.Factory privacySettingsViewModelFactory();

    SelectIdealBankViewModel.SelectIdealBankViewModelFactory selectIdealBankViewModelFactory();

    /**
     * An implementation that overrides this default alone would give d() a different factory from
     * homeViewModelFactory().
     */
    default HomeViewModel.Factory d() {
        return homeViewModelFactory();
    }

    default HomeViewModel.Factory homeViewModelAssistedFactory() {
        return homeViewModelFactory();
    }

    default TakeActionBreakdownBottomSheetViewModel.ViewModelCreator a() {
        return footprintViewModelFactory();
    }

    default OblaNorSupportProjectsDetailsViewModel.AssistedFactory detailsViewModelFactory() {
        return oblaNorDetailViewModelFactory();
    }

    default CommunityViewModel.CommunityViewModelAssistedFactory communityViewModelAssistedFactory() {
        return communityViewModelFactory();
    }

    default FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory footprintChangesViewModelAssistedFactory() {
        return footprintChangesViewModelFactory();
    }

    default PurchaseImpactViewModel.Factory purchaseViewModelFactory() {
        return purchaseImpactViewModelFactory();
    }

    default TransactionsHistoryViewModel.Factory r() {
        return transactionsViewModelFactory();
    }

    default VellaTiaDetailViewModel.VellaTiaDetailViewModelAssistedFactory v() {
        return vellaTiaDetailViewModelFactory();
    }

    default AbstractFactory m() {
        return viewModelFactory();
    }

    default AbstractFactory viewModelFactoryProvider() {
        return viewModelFactory();
    }

    /**
     * i, j, l and u each pass the fragment straight to the matching inject method and return
     * nothing.
     */
    default void i(TakeActionFragment fragment) {
        injectTakeAction(fragment);
    }

    default void j(ProfileFragment fragment) {
        injectProfile(fragment);
    }

    default void l(PlanPaymentFragment fragment) {
        injectPlanPayment(fragment);
    }

    default void u(PaymentFragment fragment) {
        injectPayment(fragment);
    }

    /**
     * Java picks among the three inject overloads by the argument's declared type at compile time;
     * a fragment typed only as Fragment matches none of them and does not compile.
     */
    default void inject(SelectIdealBankFragment fragment) {
        injectSelectIdealBank(fragment);
    }

    default void inject(FootprintChangesFragment fragment) {
        injectFootprintChanges(fragment);
    }

    default void inject(SelectPaymentMethodBottomSheetFragment fragment) {
        injectPaymentMethodSheet(fragment);
    }

    /**
     * Whatever create returns must answer every abstract method above, since all the defaults
     * forward to them.
     */
    interface Factory {
        HomeInjector create(Application application, CoreDependencies dependencies);
    }
}
