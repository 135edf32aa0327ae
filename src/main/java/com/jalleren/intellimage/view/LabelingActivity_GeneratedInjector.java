/*
 * Declares a method that injects dependencies into a given LabelingActivity.
 */
package com.jalleren.intellimage.view;

public interface LabelingActivity_GeneratedInjector {
  void injectLabelingActivity(LabelingActivity labelingActivity);
}
