/*
 * Exposes the class-name string from ClassItemActivityViewModel_HiltModules.KeyModule as a Dagger
 * Factory: get and the static provide both return it after a non-null check, and create hands out
 * one shared instance.
 */
package com.jalleren.intellimage.viewModels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClassItemActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ClassItemActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ClassItemActivityViewModel_HiltModules.KeyModule.provide());
  }

  // The instance is built when InstanceHolder is first loaded by create, and JVM class
  // initialization makes that happen once.
  private static final class InstanceHolder {
    private static final ClassItemActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClassItemActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
