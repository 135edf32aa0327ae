/*
 * Declares a method that injects dependencies into a given PouyeshListActivity.
 */
package com.jalleren.intellimage.view;

public interface PouyeshListActivity_GeneratedInjector {
  void injectPouyeshListActivity(PouyeshListActivity pouyeshListActivity);
}
