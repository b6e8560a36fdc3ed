/*
 * Implements the assisted factory for OblaNorSupportProjectsDetailsViewModel: the caller supplies
 * the ProjectDomainModel at create time, and the SharedViewModelFactory held since construction
 * builds the view model from it.
 */
package com.fennorio.home.presentation.oblanor.detail;

import com.fennorio.core_module.domain.contentful.model.ProjectDomainModel;

import inject.InstanceProvider;
import sharedfactory.SharedViewModelFactory;

public final class ProjectDetailViewModelFactory implements OblaNorSupportProjectsDetailsViewModel.AssistedFactory {
  private final SharedViewModelFactory provider;

  ProjectDetailViewModelFactory(SharedViewModelFactory provider) {
    this.provider = provider;
  }

  @Override
  public final OblaNorSupportProjectsDetailsViewModel create(ProjectDomainModel projectDomainModel) {
    return provider.createProjectDetailsViewModel(projectDomainModel);
  }

  public static InstanceProvider provideFactory(
      SharedViewModelFactory provider) {
    return InstanceProvider.create(new ProjectDetailViewModelFactory(provider));
  }
}
