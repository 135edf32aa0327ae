/*
 * Declares a method that injects dependencies into a given ReviewActivity.
 */
package com.jalleren.intellimage.view;

public interface ReviewActivity_GeneratedInjector {
  void injectReviewActivity(ReviewActivity reviewActivity);
}
