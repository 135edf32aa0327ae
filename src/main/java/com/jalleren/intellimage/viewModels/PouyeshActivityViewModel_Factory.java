/*
 * Builds PouyeshActivityViewModel from a Repository. get() takes a Repository from the stored
 * provider on each call and passes it to newInstance, which calls the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PouyeshActivityViewModel_Factory implements Factory<PouyeshActivityViewModel> {
  /**
   * Each get() asks this provider again, so whether two view models share a Repository depends on
   * how Repository is scoped.
   */
  private final Provider<Repository> repositoryProvider;

  public PouyeshActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PouyeshActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PouyeshActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new PouyeshActivityViewModel_Factory(repositoryProvider);
  }

  public static PouyeshActivityViewModel newInstance(Repository repository) {
    return new PouyeshActivityViewModel(repository);
  }
}
