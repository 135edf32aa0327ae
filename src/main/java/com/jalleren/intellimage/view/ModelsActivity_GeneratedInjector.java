/*
 * Declares a method that injects dependencies into a given ModelsActivity.
 */
package com.jalleren.intellimage.view;

public interface ModelsActivity_GeneratedInjector {
  void injectModelsActivity(ModelsActivity modelsActivity);
}
