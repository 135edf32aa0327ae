/*
 * Declares a method that injects dependencies into a given DataSetsActivity.
 */
package com.jalleren.intellimage.view;

public interface DataSetsActivity_GeneratedInjector {
  void injectDataSetsActivity(DataSetsActivity dataSetsActivity);
}
