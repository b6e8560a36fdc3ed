/*
 * Hands out TransactionsHistoryViewModel objects by delegating each create call to the
 * SharedViewModelFactory fixed at construction; provideFactory builds one such factory and returns
 * it inside an InstanceProvider.
 */
package com.fennorio.home.presentation.transactions;

import inject.InstanceProvider;
import sharedfactory.SharedViewModelFactory;

public final class TransactionsViewModelFactory2 implements TransactionsHistoryViewModel.Factory {
  private final SharedViewModelFactory provider;

  TransactionsViewModelFactory2(SharedViewModelFactory provider) {
    this.provider = provider;
  }

  @Override
  public final TransactionsHistoryViewModel create() {
    return provider.createTransactionsHistoryViewModel();
  }

  public static InstanceProvider provideFactory(
      SharedViewModelFactory provider) {
    return InstanceProvider.create(new TransactionsViewModelFactory2(provider));
  }
}
