/*
 * Builds DataSetsActivityViewModel objects for Dagger: get asks the Repository provider for a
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
public final class DataSetsActivityViewModel_Factory implements Factory<DataSetsActivityViewModel> {
  private final Provider<Repository> repositoryProvider;

  public DataSetsActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataSetsActivityViewModel get() {
    // Every call constructs a new view model; whether each one gets the same Repository depends on
    // the provider passed in.
    return newInstance(repositoryProvider.get());
  }

  public static DataSetsActivityViewModel_Factory create(
      Provider<Repository> repositoryProvider) {
    return new DataSetsActivityViewModel_Factory(repositoryProvider);
  }

  public static DataSetsActivityViewModel newInstance(Repository repository) {
    return new DataSetsActivityViewModel(repository);
  }
}
