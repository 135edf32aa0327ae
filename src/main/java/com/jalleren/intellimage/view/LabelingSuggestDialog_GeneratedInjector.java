/*
 * Declares a method that injects dependencies into a given LabelingSuggestDialog.
 */
package com.jalleren.intellimage.view;

public interface LabelingSuggestDialog_GeneratedInjector {
  void injectLabelingSuggestDialog(LabelingSuggestDialog labelingSuggestDialog);
}
