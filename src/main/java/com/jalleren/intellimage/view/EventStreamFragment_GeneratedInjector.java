/*
 * Declares a method that injects dependencies into a given EventStreamFragment.
 */
package com.jalleren.intellimage.view;

public interface EventStreamFragment_GeneratedInjector {
  void injectEventStreamFragment(EventStreamFragment eventStreamFragment);
}
