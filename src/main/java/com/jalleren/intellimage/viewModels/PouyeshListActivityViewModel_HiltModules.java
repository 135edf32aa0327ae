/*
 * Registers PouyeshListActivityViewModel with Dagger under its fully qualified class name, both as
 * an entry in a map of ViewModel and as a member of a set of key strings.
 */
package com.jalleren.intellimage.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PouyeshListActivityViewModel_HiltModules {
  private PouyeshListActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel")
    public abstract ViewModel binds(PouyeshListActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalleren.intellimage.viewModels.PouyeshListActivityViewModel";
    }
  }
}
