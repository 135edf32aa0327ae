/*
 * Builds the AssetsRequest service from an injected Retrofit. Each get() pulls a Retrofit from
 * retrofitProvider, passes it to NetworkModule.provideRemoteService and null-checks what comes
 * back.
 */
package com.example.tagaipic.di;

import com.jalleren.intellimage.data.api.AssetsRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the @Named("RemoteService") AssetsRequest from the @Named("Retrofit") Retrofit.
 */
public final class NetworkModule_ProvideRemoteServiceFactory implements Factory<AssetsRequest> {
  /**
   * Nothing is cached in this factory, so any reuse of the Retrofit comes from the provider's
   * scope.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideRemoteServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AssetsRequest get() {
    return provideRemoteService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideRemoteServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideRemoteServiceFactory(retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException instead of returning null.
   */
  public static AssetsRequest provideRemoteService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRemoteService(retrofit));
  }
}
