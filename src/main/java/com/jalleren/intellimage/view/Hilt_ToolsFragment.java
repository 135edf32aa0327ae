/*
 * Connects ToolsFragment to Hilt. onAttach wraps the host context in a component context once and
 * then injects. getContext and onGetLayoutInflater hand out contexts bound to this fragment, so
 * inflated views and lookups reach its component. View models use Hilt's fragment factory, which
 * wraps the superclass default. The component manager is built on first use, and the injected flag
 * limits injection to one call.
 */
package com.jalleren.intellimage.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ToolsFragment: injected in onAttach under its activity's component, with Hilt's
 * view model factory as its default factory.
 */
public abstract class Hilt_ToolsFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Made at the first attach and kept across later attaches, because initializeComponentContext
   * fills it only while it is null.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the same base context as componentContext. When true, getContext returns the wrapper
   * even while the fragment is detached.
   */
  private boolean disableGetContextFix;

  private FragmentComponentManager componentManager;

  private boolean injected = false;

  public Hilt_ToolsFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach must come first because super.getContext() stays null until the fragment is
    // attached, and the wrapper is built from it.
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null while detached, as in Fragment, unless the get-context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      // For example, after onDetach with the fix on, super.getContext() is null and the caller
      // gets null rather than the old wrapper.
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps the inflater anew, so views it inflates see a context tied to this fragment
    // instead of the plain activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Created on first use, on the main thread.
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a second onAttach leaves the injected fields
      // as they are.
      injected = true;
      ((ToolsFragment_GeneratedInjector) this.generatedComponent()).injectToolsFragment(UnsafeCasts.<ToolsFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
