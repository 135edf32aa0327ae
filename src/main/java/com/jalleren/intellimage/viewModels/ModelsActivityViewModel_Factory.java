/*
 * Builds ModelsActivityViewModel from a Repository. get() pulls a fresh Repository from the
 * provider on each call and hands it to newInstance, which calls the constructor directly.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModelsActivityViewModel_Factory implements Factory<ModelsActivityViewModel> {
  /**
   * The provider is consulted on every get(); the binding of Repository decides whether the same
   * object comes back each time.
   */
  private final Provider<Repository> repositoryProvider;

  public ModelsActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ModelsActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static ModelsActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new ModelsActivityViewModel_Factory(repositoryProvider);
  }

  public static ModelsActivityViewModel newInstance(Repository repository) {
    return new ModelsActivityViewModel(repository);
  }
}
