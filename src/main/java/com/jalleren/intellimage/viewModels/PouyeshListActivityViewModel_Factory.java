/*
 * Builds PouyeshListActivityViewModel from a Repository. get() pulls a Repository from the stored
 * provider on each call and passes it to newInstance, which calls the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PouyeshListActivityViewModel_Factory implements Factory<PouyeshListActivityViewModel> {
  /**
   * The provider is asked again on every get(); the scope of the Repository binding decides
   * whether the same object is reused across view models.
   */
  private final Provider<Repository> repositoryProvider;

  public PouyeshListActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PouyeshListActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PouyeshListActivityViewModel_Factory create(
      Provider<Repository> repositoryProvider) {
    return new PouyeshListActivityViewModel_Factory(repositoryProvider);
  }

  public static PouyeshListActivityViewModel newInstance(Repository repository) {
    return new PouyeshListActivityViewModel(repository);
  }
}
