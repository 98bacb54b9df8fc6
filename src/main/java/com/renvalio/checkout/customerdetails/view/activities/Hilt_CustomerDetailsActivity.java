/*
 * Hooks Hilt injection and saved-state support into CustomerDetailsActivity's lifecycle. A
 * listener registered in the constructor calls injectIfNecessary once a context is available. That
 * method takes the component from the ActivityComponentManager, which is built on first use, and
 * injects the subclass once. onCreate then attaches the component's SavedStateHandleHolder and
 * onDestroy clears it. View models get their default factory from DefaultViewModelFactories.
 */
package com.renvalio.checkout.customerdetails.view.activities;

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

public abstract class Hilt_CustomerDetailsActivity extends AppCompatActivity
    implements GeneratedComponentManager<Object> {
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so a repeated callback skips injection and an inject that throws is
   * not retried.
   */
  private boolean injected = false;

  Hilt_CustomerDetailsActivity() {
    // Registering here puts the listener in place before onCreate dispatches context availability.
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
    // The superclass factory is handed to DefaultViewModelFactories as the delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Does nothing unless the application also implements GeneratedComponentManager. Otherwise
   * savedStateHandleHolder stays null and onDestroy skips its cleanup.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // A holder that isn't invalid keeps its current extras.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after injection, which already happened during super.onCreate.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandleHolder skipped the holder or onCreate never reached it.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }


  protected void injectIfNecessary() {
    if (!injected) {
      // The component must implement CustomerDetailsActivity_GeneratedInjector or the cast throws
      // ClassCastException, and this must be a CustomerDetailsActivity.
      injected = true;
      ((CustomerDetailsActivity_GeneratedInjector) generatedComponent()).inject(UnsafeCasts.<CustomerDetailsActivity>unsafeCast(this));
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
