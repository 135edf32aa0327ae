/*
 * Declares a method that injects dependencies into a given MapFileFragment.
 */
package com.jalleren.intellimage.view;

public interface MapFileFragment_GeneratedInjector {
  void injectMapFileFragment(MapFileFragment mapFileFragment);
}
