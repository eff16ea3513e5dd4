/*
 * Connects BaseFeedFragment to Hilt. On attach, the fragment wraps the host context and injects
 * itself once, through a component the FragmentComponentManager creates lazily under a lock.
 * getContext() and the layout inflater hand out contexts that carry the fragment, so views
 * inflated by the fragment can reach its component. The view-model factory comes from Hilt, so the
 * fragment's view models get their dependencies.
 */
package com.zalmemex.feedreader.main.fragments;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * BaseFeedFragment's Hilt entry point: its component hangs from the host activity's, it is
 * injected on attach, and its context and inflater carry the fragment for Hilt's views.
 */
public abstract class Hilt_BaseFeedFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built once in initializeComponentContext and kept for the fragment's life, so every later
   * getContext() returns the same wrapper.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never reset, so attaching the same fragment again does not inject it a second time.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is made from the context that super.onAttach has just set, and before inject()
    // runs.
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Before the first attach, with no host context and no wrapper, this returns null like a plain
    // fragment. Once a wrapper exists, it is returned even after detach.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context with this fragment, so views inflated here resolve their
    // component through the fragment.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked lazy creation. The volatile field lets the unlocked read see a fully built
    // manager, and the lock keeps two threads from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseFeedFragment_GeneratedInjector) generatedComponent()).injectBaseFeedFragment(UnsafeCasts.<BaseFeedFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this);
  }
}
