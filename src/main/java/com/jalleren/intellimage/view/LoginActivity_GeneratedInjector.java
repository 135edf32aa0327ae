/*
 * Declares a method that injects dependencies into a given LoginActivity.
 */
package com.jalleren.intellimage.view;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
