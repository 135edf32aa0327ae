/*
 * Declares a method that injects dependencies into a given PouyeshActivity.
 */
package com.jalleren.intellimage.view;

public interface PouyeshActivity_GeneratedInjector {
  void injectPouyeshActivity(PouyeshActivity pouyeshActivity);
}
