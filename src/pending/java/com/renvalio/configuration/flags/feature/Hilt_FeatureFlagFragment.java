/*
 * Adds Hilt injection to FeatureFlagFragment, a PreferenceFragmentCompat, and routes its context
 * and inflater through FragmentComponentManager. On attach the fragment builds a context wrapper
 * once and injects once, using the FragmentComponentManager created on first use. getContext hands
 * out that wrapper instead of the raw context. onGetLayoutInflater clones the inflater into a
 * context obtained from FragmentComponentManager.c. Both onAttach overloads run the same steps,
 * and the injected flag and the null check on contextWrapper keep repeats harmless.
 */
package com.renvalio.configuration.flags.feature;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dB.b_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_FeatureFlagFragment extends PreferenceFragmentCompat
    implements b_2 {
  private ContextWrapper contextWrapper;

  /**
   * Computed once alongside contextWrapper from XA.a_2.a; when true, getContext keeps returning
   * the wrapper after the raw context is gone.
   */
  private boolean disableGetContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  // Returns the component-aware context wrapper instead of the raw fragment context.
  @Override
  public Context getContext() {
    // Example: after detach, super.getContext() is null. With disableGetContext false this returns
    // null; with it true, the wrapper stored at attach is returned.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  private void initializeContextWrapper() {
    // Only the first call builds the wrapper, so a later context is ignored here.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.b(super.getContext(), this);
      disableGetContext = XA.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object Q() {
    return componentManager().Q();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return aB.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater =  super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Holds on first attach, when no wrapper exists yet, or when
    // FragmentComponentManager.d(wrapper) is this same activity.
    dB.c_2.d(wrapper == null || FragmentComponentManager.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContextWrapper();
    injectIfNecessary();
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before inject, so the other onAttach overload does not inject again.
      injected = true;
      ((FeatureFlagFragment_GeneratedInjector) Q()).inject((FeatureFlagFragment) dB.d_2.a(this));
    }
  }

  // Lazily created with double-checked locking on the volatile field.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

}
