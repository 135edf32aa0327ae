/*
 * Supplies a SplashActivity with its Repository: injectMembers takes a value from the provider on
 * each call and writes it straight into the activity's userRepository field.
 */
package com.jalleren.intellimage.view;

import com.jalleren.intellimage.data.api.Repository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  // A Provider is held instead of a Repository, so no Repository is obtained until injectMembers
  // runs.
  private final Provider<Repository> userRepositoryProvider;

  public SplashActivity_MembersInjector(Provider<Repository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<Repository> userRepositoryProvider) {
    return new SplashActivity_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  // Static, so an already obtained Repository can be assigned without a provider; the direct field
  // write requires userRepository to be visible from this package.
  public static void injectUserRepository(SplashActivity instance, Repository userRepository) {
    instance.userRepository = userRepository;
  }
}
