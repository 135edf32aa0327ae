/*
 * Builds MyFilesActivityViewModel from a Repository. get() obtains a Repository from the stored
 * provider on each call and forwards it to newInstance, which invokes the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFilesActivityViewModel_Factory implements Factory<MyFilesActivityViewModel> {
  /**
   * This provider is queried anew on each get(), so whether view models share one Repository
   * depends on the scope of its binding.
   */
  private final Provider<Repository> repositoryProvider;

  public MyFilesActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyFilesActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MyFilesActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new MyFilesActivityViewModel_Factory(repositoryProvider);
  }

  public static MyFilesActivityViewModel newInstance(Repository repository) {
    return new MyFilesActivityViewModel(repository);
  }
}
