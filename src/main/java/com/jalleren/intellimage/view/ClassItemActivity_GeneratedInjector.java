/*
 * Declares a method that injects dependencies into a given ClassItemActivity.
 */
package com.jalleren.intellimage.view;

public interface ClassItemActivity_GeneratedInjector {
  void injectClassItemActivity(ClassItemActivity classItemActivity);
}
