/*
 * Declares a method that injects dependencies into a given EventParticipateFragment.
 */
package com.jalleren.intellimage.view;

public interface EventParticipateFragment_GeneratedInjector {
  void injectEventParticipateFragment(EventParticipateFragment eventParticipateFragment);
}
