/*
 * Supplies FootprintChangesViewModel objects through its assisted-factory interface by forwarding
 * each parameterless create call to the FootprintProfileFactory it keeps for its whole life.
 */
package com.fennorio.home.presentation.payment.footprint_changes;

import inject.InstanceProvider;
import profilefactory.FootprintProfileFactory;

public final class FootprintChangesViewModelFactory2 implements FootprintChangesViewModel.FootprintChangesViewModelAssistedFactory {
  private final FootprintProfileFactory provider;

  FootprintChangesViewModelFactory2(FootprintProfileFactory provider) {
    this.provider = provider;
  }

  @Override
  public final FootprintChangesViewModel create() {
    return provider.createFootprintChangesViewModel();
  }

  /**
   * Constructs a fresh factory around the given provider on each call and returns it wrapped by
   * InstanceProvider.create.
   */
  public static InstanceProvider provideFactory(
      FootprintProfileFactory provider) {
    return InstanceProvider.create(new FootprintChangesViewModelFactory2(provider));
  }
}
