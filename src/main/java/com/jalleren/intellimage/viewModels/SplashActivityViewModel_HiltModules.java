/*
 * Registers SplashActivityViewModel with Dagger under its fully qualified class name, once as a
 * ViewModel map entry and once as a member of a set of key strings.
 */
package com.jalleren.intellimage.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashActivityViewModel_HiltModules {
  private SplashActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map value is whatever the graph builds for SplashActivityViewModel, and its key must
     * match the string that KeyModule.provide returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.jalleren.intellimage.viewModels.SplashActivityViewModel")
    public abstract ViewModel binds(SplashActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalleren.intellimage.viewModels.SplashActivityViewModel";
    }
  }
}
