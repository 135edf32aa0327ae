/*
 * Declares a method that injects dependencies into a given ExploreFragment.
 */
package com.jalleren.intellimage.view;

public interface ExploreFragment_GeneratedInjector {
  void injectExploreFragment(ExploreFragment exploreFragment);
}
