/*
 * Builds ClassItemActivityViewModel objects for Dagger: get asks the Repository provider for a
 * value and passes it to newInstance, which calls the constructor, while create wraps a provider
 * in a new factory.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassItemActivityViewModel_Factory implements Factory<ClassItemActivityViewModel> {
  private final Provider<Repository> repositoryProvider;

  public ClassItemActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ClassItemActivityViewModel get() {
    // Every call constructs a new view model; whether each one gets the same Repository depends on
    // the provider passed in.
    return newInstance(repositoryProvider.get());
  }

  public static ClassItemActivityViewModel_Factory create(
      Provider<Repository> repositoryProvider) {
    return new ClassItemActivityViewModel_Factory(repositoryProvider);
  }

  public static ClassItemActivityViewModel newInstance(Repository repository) {
    return new ClassItemActivityViewModel(repository);
  }
}
