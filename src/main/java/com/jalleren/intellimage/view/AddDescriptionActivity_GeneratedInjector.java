/*
 * Declares a method that injects dependencies into a given AddDescriptionActivity.
 */
package com.jalleren.intellimage.view;

public interface AddDescriptionActivity_GeneratedInjector {
  void injectAddDescriptionActivity(AddDescriptionActivity addDescriptionActivity);
}
