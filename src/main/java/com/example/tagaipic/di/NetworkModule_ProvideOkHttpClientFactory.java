/*
 * Turns the builder from an injected provider into an OkHttpClient through
 * NetworkModule.provideOkHttpClient. get() is the path Dagger uses, and the static method lets a
 * caller pass a builder it already has.
 */
package com.example.tagaipic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * This provider is queried on each get(), so whether clients share a builder depends on how it
   * is scoped.
   */
  private final Provider<OkHttpClient.Builder> httpClientBuilderProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(httpClientBuilderProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> httpClientBuilderProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(httpClientBuilderProvider);
  }

  /**
   * A null from the module throws NullPointerException here rather than being handed on to
   * Retrofit.
   */
  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder httpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(httpClientBuilder));
  }
}
