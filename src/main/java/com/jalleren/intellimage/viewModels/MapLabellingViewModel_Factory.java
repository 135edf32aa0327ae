/*
 * Builds MapLabellingViewModel from a Repository. get() takes a Repository from the stored
 * provider on each call and passes it to newInstance, which calls the constructor.
 */
package com.jalleren.intellimage.viewModels;

import com.jalleren.intellimage.data.api.Repository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapLabellingViewModel_Factory implements Factory<MapLabellingViewModel> {
  /**
   * Each get() asks this provider again, so whether two view models share one Repository depends
   * on how Repository is bound.
   */
  private final Provider<Repository> repositoryProvider;

  public MapLabellingViewModel_Factory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MapLabellingViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MapLabellingViewModel_Factory create(Provider<Repository> repositoryProvider) {
    return new MapLabellingViewModel_Factory(repositoryProvider);
  }

  public static MapLabellingViewModel newInstance(Repository repository) {
    return new MapLabellingViewModel(repository);
  }
}
