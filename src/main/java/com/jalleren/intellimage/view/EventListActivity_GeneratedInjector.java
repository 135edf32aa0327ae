/*
 * Declares a method that injects dependencies into a given EventListActivity.
 */
package com.jalleren.intellimage.view;

public interface EventListActivity_GeneratedInjector {
  void injectEventListActivity(EventListActivity eventListActivity);
}
