/*
 * Declares a method that injects dependencies into a given MapLabellingActivity.
 */
package com.jalleren.intellimage.view;

public interface MapLabellingActivity_GeneratedInjector {
  void injectMapLabellingActivity(MapLabellingActivity mapLabellingActivity);
}
