/*
 * Supplies the String returned by SplashActivityViewModel_HiltModules.KeyModule.provide and fails
 * if that value is null. get and the static provide take the same path, and create always returns
 * the single instance in InstanceHolder.
 */
package com.jalleren.intellimage.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SplashActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SplashActivityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder delays building the instance until create first reads it, and class
   * initialization runs that only once.
   */
  private static final class InstanceHolder {
    private static final SplashActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SplashActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
