/*
 * Builds a Repository on each get() from an AssetsRequest and a Dao, both taken from providers and
 * handed to RepositoryModule.INSTANCE.provideAppRepository. create only wraps the two providers;
 * provideAppRepository can be called directly with ready instances.
 */
package com.jalleren.intellimage.di;

import com.jalleren.intellimage.data.api.AssetsRequest;
import com.jalleren.intellimage.data.api.Repository;
import com.jalleren.intellimage.data.database.Dao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAppRepositoryFactory implements Factory<Repository> {
  private final Provider<AssetsRequest> serviceProvider;

  private final Provider<Dao> userDaoProvider;

  public RepositoryModule_ProvideAppRepositoryFactory(Provider<AssetsRequest> serviceProvider,
      Provider<Dao> userDaoProvider) {
    this.serviceProvider = serviceProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public Repository get() {
    // Both providers are asked on every call, so whether instances are shared depends on how those
    // providers are scoped, not on this class.
    return provideAppRepository(serviceProvider.get(), userDaoProvider.get());
  }

  public static RepositoryModule_ProvideAppRepositoryFactory create(
      Provider<AssetsRequest> serviceProvider, Provider<Dao> userDaoProvider) {
    return new RepositoryModule_ProvideAppRepositoryFactory(serviceProvider, userDaoProvider);
  }

  public static Repository provideAppRepository(AssetsRequest service, Dao userDao) {
    return Preconditions.checkNotNullFromProvides(RepositoryModule.INSTANCE.provideAppRepository(service, userDao));
  }
}
