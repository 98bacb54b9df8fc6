/*
 * Supplies a Keyboard by passing the Activity from its provider to providesKeyboard on the held
 * UtilModule instance.
 */
package com.renvalio.di.modules;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import keyboard.Keyboard;

public final class UtilModule_ProvidesKeyboardFactory implements Factory<Keyboard> {
    private final Provider<Activity> activityProvider;
    private final UtilModule module;

    public UtilModule_ProvidesKeyboardFactory(UtilModule utilModule, Provider<Activity> activityProvider) {
        this.module = utilModule;
        this.activityProvider = activityProvider;
    }

    public static UtilModule_ProvidesKeyboardFactory create(UtilModule utilModule, Provider<Activity> activityProvider) {
        return new UtilModule_ProvidesKeyboardFactory(utilModule, activityProvider);
    }

    public static Keyboard providesKeyboard(UtilModule utilModule, Activity activity) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null Keyboard never reaches the caller.
        return Preconditions.checkNotNullFromProvides(utilModule.providesKeyboard(activity));
    }

    @Override
    public Keyboard get() {
        // The Activity is fetched on every get call, so the Keyboard is built from whichever
        // Activity the provider yields at that moment.
        return providesKeyboard(this.module, this.activityProvider.get());
    }
}
