/*
 * Builds SplashActivityViewModel from a Repository. get() takes a Repository from the stored
 * provider on each call and passes it to newInstance, which invokes the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashActivityViewModel_Factory implements Factory<SplashActivityViewModel> {
  /**
   * Each get() asks this provider again, so whether separate view models see one Repository
   * depends on the scope of its binding.
   */
  private final Provider<Repository> repositoryProvider;

  public SplashActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SplashActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static SplashActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new SplashActivityViewModel_Factory(repositoryProvider);
  }

  public static SplashActivityViewModel newInstance(Repository repository) {
    return new SplashActivityViewModel(repository);
  }
}
