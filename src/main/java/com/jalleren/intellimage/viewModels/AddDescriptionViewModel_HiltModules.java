/*
 * Registers AddDescriptionViewModel with Hilt's view-model lookup: BindsModule puts it into a map
 * of ViewModel bindings keyed by its full class name, and KeyModule adds that same name to a set
 * of strings.
 */
package com.jalleren.intellimage.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AddDescriptionViewModel_HiltModules {
  private AddDescriptionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.jalleren.intellimage.viewModels.AddDescriptionViewModel")
    public abstract ViewModel binds(AddDescriptionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same string used as the map key in BindsModule, so both bindings name one view
     * model.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.jalleren.intellimage.viewModels.AddDescriptionViewModel";
    }
  }
}
