/*
 * Connects ModelsActivity to Hilt. The constructor adds a context listener that calls inject.
 * inject gets the activity's component through the ActivityComponentManager, which is built on
 * first use, casts it to ModelsActivity_GeneratedInjector and passes the activity in. View model
 * lookups go through Hilt's activity factory, which wraps the superclass default.
 */
package com.jalleren.intellimage.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ModelsActivity: injected once a context is available, before onCreate, with Hilt's
 * view model factory as its default factory.
 */
public abstract class Hilt_ModelsActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  private ActivityComponentManager componentManager;

  /**
   * Set before the injector runs, so any later inject call, from a repeated context event or from
   * a subclass, returns at once.
   */
  private boolean injected = false;

  public Hilt_ModelsActivity() {
    super();
    // The listener is added in the constructor so that it is in place before the activity's
    // context first becomes available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Created on first use, on the main thread.
    if (componentManager == null) {
      componentManager = new ActivityComponentManager(this);
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ModelsActivity_GeneratedInjector) this.generatedComponent()).injectModelsActivity(UnsafeCasts.<ModelsActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate that Hilt's factory wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
