/*
 * Builds StreamActivityViewModel from a Repository. get() pulls a Repository from the stored
 * provider on each call and hands it to newInstance, which calls the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StreamActivityViewModel_Factory implements Factory<StreamActivityViewModel> {
  /**
   * The provider is consulted on every get(); how Repository is scoped decides whether the same
   * object comes back each time.
   */
  private final Provider<Repository> repositoryProvider;

  public StreamActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StreamActivityViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static StreamActivityViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new StreamActivityViewModel_Factory(repositoryProvider);
  }

  public static StreamActivityViewModel newInstance(Repository repository) {
    return new StreamActivityViewModel(repository);
  }
}
