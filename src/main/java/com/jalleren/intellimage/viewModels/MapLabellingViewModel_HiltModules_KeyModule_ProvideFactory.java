/*
 * Exposes MapLabellingViewModel_HiltModules.KeyModule.provide as a Dagger Factory<String>, using
 * one shared instance from a lazily loaded holder class.
 */
package com.jalleren.intellimage.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapLabellingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MapLabellingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws if provide returns null; provide returns a fixed string, so this call
    // yields that key on every call.
    return Preconditions.checkNotNullFromProvides(MapLabellingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MapLabellingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapLabellingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
