/*
 * Declares a method that injects dependencies into a given MainActivity.
 */
package com.jalleren.intellimage.view;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
