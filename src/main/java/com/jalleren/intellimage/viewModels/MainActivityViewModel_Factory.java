/*
 * Builds MainActivityViewModel objects from a Repository provider. get pulls a Repository from the
 * provider on each call and passes it to newInstance, which calls the constructor. create is the
 * static way to wrap a provider.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<Repository> repositoryProvider;

  public MainActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // The provider is asked again on every call, so whether view models share one Repository
    // depends on that provider.
    return newInstance(repositoryProvider.get());
  }

  public static MainActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new MainActivityViewModel_Factory(repositoryProvider);
  }

  public static MainActivityViewModel newInstance(Repository repository) {
    return new MainActivityViewModel(repository);
  }
}
