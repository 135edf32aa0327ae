/*
 * Declares a method that injects dependencies into a given EventActivity.
 */
package com.jalleren.intellimage.view;

public interface EventActivity_GeneratedInjector {
  void injectEventActivity(EventActivity eventActivity);
}
