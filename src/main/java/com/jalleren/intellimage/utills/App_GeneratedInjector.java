/*
 * One-method interface taking an App; SingletonC in App_HiltComponents implements it.
 */
package com.jalleren.intellimage.utills;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
