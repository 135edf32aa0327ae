/*
 * Declares a method that injects dependencies into a given EditProfileDialog.
 */
package com.jalleren.intellimage.view;

public interface EditProfileDialog_GeneratedInjector {
  void injectEditProfileDialog(EditProfileDialog editProfileDialog);
}
