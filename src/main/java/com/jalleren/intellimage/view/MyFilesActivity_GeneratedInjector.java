/*
 * Declares a method that injects dependencies into a given MyFilesActivity.
 */
package com.jalleren.intellimage.view;

public interface MyFilesActivity_GeneratedInjector {
  void injectMyFilesActivity(MyFilesActivity myFilesActivity);
}
