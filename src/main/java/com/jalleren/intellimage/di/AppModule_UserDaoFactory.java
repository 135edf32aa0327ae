/*
 * Supplies a Dao on each get() by taking a DataBase from its provider and passing it to
 * AppModule.INSTANCE.userDao. The static userDao serves callers that already hold a DataBase.
 */
package com.jalleren.intellimage.di;

import com.jalleren.intellimage.data.database.Dao;
import com.jalleren.intellimage.data.database.DataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_UserDaoFactory implements Factory<Dao> {
  private final Provider<DataBase> databaseProvider;

  public AppModule_UserDaoFactory(Provider<DataBase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Dao get() {
    return userDao(databaseProvider.get());
  }

  public static AppModule_UserDaoFactory create(Provider<DataBase> databaseProvider) {
    return new AppModule_UserDaoFactory(databaseProvider);
  }

  public static Dao userDao(DataBase database) {
    // checkNotNullFromProvides throws instead of letting a null Dao leave the module method.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.userDao(database));
  }
}
