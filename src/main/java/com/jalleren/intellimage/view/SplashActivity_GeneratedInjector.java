/*
 * Declares a method that injects dependencies into a given SplashActivity.
 */
package com.jalleren.intellimage.view;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
