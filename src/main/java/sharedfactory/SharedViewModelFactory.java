/*
 * Holds the core dependencies and two providers, and builds a new view model on every call.
 * Provider.get() runs inside each method, so repositories and use cases are resolved per view
 * model, not at construction. ResendRegistrationEmailUseCase is constructed here on the core
 * registration repository instead of being injected.
 */
package sharedfactory;

import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel;
import com.fennorio.core_module.domain.contentful.usecase.ProjectCategoriesUseCase;
import com.fennorio.home.presentation.oblanor.detail.OblaNorSupportProjectsDetailsViewModel;
import com.fennorio.home.presentation.privacy.PrivacySettingsViewModel;
import com.fennorio.home.presentation.transactions.TransactionsHistoryViewModel;
import com.fennorio.onboarding.domain.register.usecase.ResendRegistrationEmailUseCase;
import com.fennorio.onboarding.presentation.onboarding.splash.OnBoardingWelcomeToFennoRioViewModel;
import com.fennorio.onboarding.presentation.registration.VerifyEmailViewModel;

import javax.inject.Provider;

import coredi.CoreDependencies;
import transactionsrepository.TransactionsRepository;

/**
 * Builds the view models that onboarding and home share factories for (welcome, email
 * verification, transactions history, project detail) from the app's dependencies and the home
 * component's repositories.
 */
public final class SharedViewModelFactory {
    private final CoreDependencies core;
    private final Provider<ProjectCategoriesUseCase> projectCategoriesUseCase;
    /**
     * The wildcard lets a provider of any TransactionsRepository subtype be passed in.
     */
    private final Provider<? extends TransactionsRepository> transactionsRepository;

    public SharedViewModelFactory(CoreDependencies core, Provider<ProjectCategoriesUseCase> projectCategoriesUseCase,
            Provider<? extends TransactionsRepository> transactionsRepository) {
        this.core = core;
        this.projectCategoriesUseCase = projectCategoriesUseCase;
        this.transactionsRepository = transactionsRepository;
    }

    /**
     * The given project is passed straight through; project categories come from the home
     * component's provider.
     */
    public OblaNorSupportProjectsDetailsViewModel createProjectDetailsViewModel(ProjectDomainModel project) {
        return new OblaNorSupportProjectsDetailsViewModel(core.ioDispatcher(), project, projectCategoriesUseCase.get(),
                core.sessionRepository());
    }

    /**
     * Two analytics trackers are passed, the core analyticsTracker and fennoRioAnalyticsTracker,
     * both taken from core.
     */
    public OnBoardingWelcomeToFennoRioViewModel createWelcomeViewModel() {
        return new OnBoardingWelcomeToFennoRioViewModel(core.analyticsTracker(), core.fennoRioAnalyticsTracker(),
                core.sessionRepository());
    }

    /**
     * Each call makes its own ResendRegistrationEmailUseCase, so view models never share one.
     */
    public VerifyEmailViewModel createVerifyEmailViewModel(String email) {
        return new VerifyEmailViewModel(core.ioDispatcher(),
                new ResendRegistrationEmailUseCase(core.registrationRepository()), core.analyticsTracker(), email);
    }

    /** The privacy settings view model, as the home component's privacy factory builds it. */
    public PrivacySettingsViewModel createPrivacySettingsViewModel() {
        // Unlike the other methods, this one uses none of the fields held here.
        return com.google.firebase.a_2.v0().privacySettingsViewModelFactory().create();
    }

    public TransactionsHistoryViewModel createTransactionsHistoryViewModel() {
        // Reads the transactions provider per call, alongside the core IO dispatcher and session
        // repository.
        return new TransactionsHistoryViewModel(core.ioDispatcher(), transactionsRepository.get(), core.sessionRepository());
    }
}
