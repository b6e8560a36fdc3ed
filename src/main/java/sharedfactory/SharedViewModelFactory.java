package sharedfactory;

import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel;
import com.fennorio.core_module.domain.contentful.usecase.ProjectCategoriesUseCase;
import com.fennorio.home.presentation.oblanor.detail.OblaNorSupportProjectsDetailsViewModel;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import session.SessionRepository;

/**
 * Builds the project detail sheet's view model for a project from the providers of its other
 * dependencies.
 */
public final class SharedViewModelFactory {
    private final Provider<CoroutineDispatcher> ioDispatcher;
    private final Provider<ProjectCategoriesUseCase> projectCategoriesUseCase;
    private final Provider<SessionRepository> sessionRepository;

    public SharedViewModelFactory(Provider<CoroutineDispatcher> ioDispatcher,
            Provider<ProjectCategoriesUseCase> projectCategoriesUseCase, Provider<SessionRepository> sessionRepository) {
        this.ioDispatcher = ioDispatcher;
        this.projectCategoriesUseCase = projectCategoriesUseCase;
        this.sessionRepository = sessionRepository;
    }

    public OblaNorSupportProjectsDetailsViewModel createProjectDetailsViewModel(ProjectDomainModel project) {
        return new OblaNorSupportProjectsDetailsViewModel(ioDispatcher.get(), project, projectCategoriesUseCase.get(),
                sessionRepository.get());
    }
}
