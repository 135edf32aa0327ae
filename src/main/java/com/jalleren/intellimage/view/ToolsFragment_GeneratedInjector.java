/*
 * Declares a method that injects dependencies into a given ToolsFragment.
 */
package com.jalleren.intellimage.view;

public interface ToolsFragment_GeneratedInjector {
  void injectToolsFragment(ToolsFragment toolsFragment);
}
