/*
 * Adds Hilt injection to BaseWebPageActivity. A listener registered in the constructor calls
 * inject() when the context becomes available. inject() runs once, handing this activity to the
 * TelleNiaWebPageInjector component from a lazily built ActivityComponentManager. After
 * super.onCreate, onCreate takes the SavedStateHandleHolder from that manager, and onDestroy
 * clears it. ViewModels use Hilt's factory wrapped around the inherited one.
 */
package com.privomex.tellenia;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.renvalio.webpage.BaseWebPageActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hooks up dependency injection for TelleNiaWebPageActivity on top of BaseWebPageActivity. The
 * cast in inject() requires the runtime instance to be that subclass.
 */
public abstract class TelleNiaWebPageBaseActivity extends BaseWebPageActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile for double-checked locking, so threads reading it outside the lock see a fully
     * constructed manager.
     */
    private volatile ActivityComponentManager generatedComponentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Stays true once set, so inject() does its work a single time.
     */
    private boolean injected = false;

    TelleNiaWebPageBaseActivity() {
        // Registered in the constructor so the listener is in place before any context-available
        // dispatch.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Does nothing when the Application is not a GeneratedComponentHolder.
     * savedStateHandleHolder then stays null, and onDestroy skips its cleanup.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                // The recheck inside the lock keeps two threads that both saw null from creating
                // two managers.
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is raised first, so inject() called again during injection returns
            // immediately.
            injected = true;
            ((TelleNiaWebPageInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Final, so the component that inject() casts always comes from the single lazily built
        // manager.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate that Hilt's activity factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // savedStateHandleHolder is null when initSavedStateHandleHolder never assigned it.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
