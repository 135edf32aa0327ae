/*
 * Builds EventActivityViewModel objects for Dagger: get asks the Repository provider for a value
 * and passes it to newInstance, which calls the constructor, while create wraps a provider in a
 * new factory.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventActivityViewModel_Factory implements Factory<EventActivityViewModel> {
  private final Provider<Repository> repositoryProvider;

  public EventActivityViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EventActivityViewModel get() {
    // Every call constructs a new view model; whether each one gets the same Repository depends on
    // the provider passed in.
    return newInstance(repositoryProvider.get());
  }

  public static EventActivityViewModel_Factory create(
      Provider<Repository> repositoryProvider) {
    return new EventActivityViewModel_Factory(repositoryProvider);
  }

  public static EventActivityViewModel newInstance(Repository repository) {
    return new EventActivityViewModel(repository);
  }
}
