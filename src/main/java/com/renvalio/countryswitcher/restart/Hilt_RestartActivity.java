/*
 * Gives RestartActivity its Hilt wiring. It injects when a context first becomes available, sets
 * up a saved-state holder in onCreate and clears it in onDestroy, and supplies a view-model
 * factory from DefaultViewModelFactories. injectIfNecessary casts the component from the lazily
 * created ActivityComponentManager to RestartActivity_GeneratedInjector and injects this activity
 * once. Injection and holder setup both go through the one manager this instance creates.
 */
package com.renvalio.countryswitcher.restart;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_RestartActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against a second injection; it is set before inject, so an inject that throws leaves it
   * true.
   */
  private boolean injected = false;

  Hilt_RestartActivity() {
    // Registered at construction, so injection has run by the time onCreate reaches
    // initSavedStateHandleHolder.
    this.registerOnContextAvailableListener();
  }

  private void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // DefaultViewModelFactories receives the superclass factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Skipped entirely unless the application implements GeneratedComponentManager; savedStateHandleHolder then stays
   * null.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Only an invalid holder gets the default view-model creation extras.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandleHolder skipped the holder or onCreate never ran it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }


  protected void injectIfNecessary() {
    if (!injected) {
      // The cast on the component throws ClassCastException if it lacks
      // RestartActivity_GeneratedInjector.
      injected = true;
      ((RestartActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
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
    // Called at most once per instance, under componentManagerLock.
    return new ActivityComponentManager(this);
  }

}
