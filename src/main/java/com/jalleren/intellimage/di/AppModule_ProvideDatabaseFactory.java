/*
 * Builds the Room database by calling AppModule.provideDatabase with the application Context,
 * which is read from its provider only when get() runs. The component creates this factory through
 * create, passing in the Context provider.
 */
package com.jalleren.intellimage.di;

import android.content.Context;

import com.jalleren.intellimage.data.database.DataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unscoped by itself; the component wraps it in DoubleCheck, so the app builds one database.
 */
public final class AppModule_ProvideDatabaseFactory implements Factory<DataBase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataBase get() {
    return provideDatabase(contextProvider.get());
  }

  public static AppModule_ProvideDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideDatabaseFactory(contextProvider);
  }

  public static DataBase provideDatabase(Context context) {
    // A null return from the module method throws here, so it never reaches the class being
    // injected.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(context));
  }
}
