/*
 * Connects FeatureFlagActivity to Hilt through one ActivityComponentManager, created on first use.
 * The listener registered in the constructor calls injectIfNecessary, which casts the result of
 * Q() to FeatureFlagActivity_GeneratedInjector and injects once. onCreate calls inject(), which
 * performs no injection. When the application is a dB.b_2, it stores the manager's
 * SavedStateHandleHolder, and onDestroy later calls a() on that holder.
 */
package com.renvalio.configuration.flags.feature;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_FeatureFlagActivity extends AppCompatActivity
    implements dB.b_2 {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call, so injection happens at most once even if the listener fires
   * again.
   */
  private boolean injected = false;

  Hilt_FeatureFlagActivity() {
    this.registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public final Object Q() {
    return componentManager().Q();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return aB.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  private void inject() {
    if (getApplication() instanceof dB.b_2) {
      SavedStateHandleHolder savedStateHandleHolder = componentManager().b();
      this.savedStateHandleHolder = savedStateHandleHolder;
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the application is not a dB.b_2 or onCreate never ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }


  protected void injectIfNecessary() {
    if (!injected) {
      // The result of dB.d_2.a(this) is cast to FeatureFlagActivity, so this must be one.
      injected = true;
      ((FeatureFlagActivity_GeneratedInjector) Q()).inject((FeatureFlagActivity) dB.d_2.a(this));
    }
  }

  // Lazily created with double-checked locking on the volatile field.
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    // componentManager() calls this at most once per instance, inside the lock.
    return new ActivityComponentManager(this);
  }

}
