/*
 * Declares a method that injects dependencies into a given MapViewFragment.
 */
package com.jalleren.intellimage.view;

public interface MapViewFragment_GeneratedInjector {
  void injectMapViewFragment(MapViewFragment mapViewFragment);
}
