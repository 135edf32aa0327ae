/*
 * Declares a method that injects dependencies into a given ProfileFragment.
 */
package com.jalleren.intellimage.view;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
