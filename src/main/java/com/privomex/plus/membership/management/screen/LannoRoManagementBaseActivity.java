/*
 * Connects Hilt injection to an AppCompatActivity. The constructor registers a context-available
 * listener that calls inject(), which lazily builds the ActivityComponentManager and passes this
 * activity to the LannoRoManagementInjector component. After super.onCreate, the same manager
 * supplies the SavedStateHandleHolder that onDestroy clears, and ViewModels come from a
 * Hilt-wrapped factory.
 */
package com.privomex.plus.membership.management.screen;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hooks up dependency injection for LannoRoManagementActivity. The cast in inject()
 * requires the runtime instance to be that subclass.
 */
public abstract class LannoRoManagementBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager generatedComponentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Makes inject() one-shot, so later calls see true and skip injection.
     */
    private boolean injected = false;

    LannoRoManagementBaseActivity() {
        // Registered in the constructor so the listener exists before the context becomes
        // available during creation, which is when it fires.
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

    @Override
    public final Object generatedComponent() {
        // Final so subclasses cannot swap the component that inject() casts.
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, where the context-available listener fires, so inject() has
        // already run.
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

    public final ActivityComponentManager getComponentManager() {
        // The outer check avoids locking once the manager exists, and the inner one keeps two
        // racing threads from each creating one.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    /**
     * Called at most once per instance, from getComponentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the call, so a reentrant inject() during injection does nothing.
            injected = true;
            ((LannoRoManagementInjector) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
        }
    }
}
