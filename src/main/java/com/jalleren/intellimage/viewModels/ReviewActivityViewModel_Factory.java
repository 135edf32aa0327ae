/*
 * Builds ReviewActivityViewModel from a Repository. get() obtains a Repository from the stored
 * provider on each call and forwards it to newInstance, which calls the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewActivityViewModel_Factory implements Factory<ReviewActivityViewModel> {
  /**
   * This provider is queried anew on each get(), so Repository sharing between view models depends
   * on how Repository is bound.
   */
  private final Provider<Repository> repositoryProvider;

  public ReviewActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReviewActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ReviewActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new ReviewActivityViewModel_Factory(repositoryProvider);
  }

  public static ReviewActivityViewModel newInstance(Repository repository) {
    return new ReviewActivityViewModel(repository);
  }
}
