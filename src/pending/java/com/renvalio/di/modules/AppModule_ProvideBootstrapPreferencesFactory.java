/*
 * Supplies BootstrapPreferences by calling provideBootstrapPreferences on the AppModule instance
 * given at construction. Its three inputs come from providers: the value behind
 * renvaLioPreferencesProvider, a SharedPreferences from commonSharedPreferencesProvider, and a
 * CrashLogger. The factory holds only the module and the providers. Every get call resolves all
 * three again and runs the module method afresh, so any reuse of one BootstrapPreferences object
 * has to come from outside this factory.
 */
package com.renvalio.di.modules;

import android.content.SharedPreferences;

import com.renvalio.di.BootstrapPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import logging.CrashLogger;

import preferences.JustEatPreferences;

public final class AppModule_ProvideBootstrapPreferencesFactory implements Factory<BootstrapPreferences> {

    /**
     * This module instance's provideBootstrapPreferences method does the actual construction.
     * Unlike modules reached through an INSTANCE field, it must be passed in.
     */
    private final AppModule module;

    private final Provider<JustEatPreferences> renvaLioPreferencesProvider;

    private final Provider<SharedPreferences> commonSharedPreferencesProvider;

    private final Provider<CrashLogger> crashLoggerProvider;

    public AppModule_ProvideBootstrapPreferencesFactory(AppModule appModule, Provider<JustEatPreferences> renvaLioPreferencesProvider, Provider<SharedPreferences> commonSharedPreferencesProvider, Provider<CrashLogger> crashLoggerProvider) {
        this.module = appModule;
        this.renvaLioPreferencesProvider = renvaLioPreferencesProvider;
        this.commonSharedPreferencesProvider = commonSharedPreferencesProvider;
        this.crashLoggerProvider = crashLoggerProvider;
    }

    public static AppModule_ProvideBootstrapPreferencesFactory create(AppModule appModule, Provider<JustEatPreferences> renvaLioPreferencesProvider, Provider<SharedPreferences> commonSharedPreferencesProvider, Provider<CrashLogger> crashLoggerProvider) {
        return new AppModule_ProvideBootstrapPreferencesFactory(appModule, renvaLioPreferencesProvider, commonSharedPreferencesProvider, crashLoggerProvider);
    }

    /**
     * The module is an explicit argument, so callers can supply it without a factory. The argument
     * order must match the module method's: RenvaLio preferences, shared preferences, crash logger.
     */
    public static BootstrapPreferences provideBootstrapPreferences(AppModule appModule, JustEatPreferences renvaLioPreferences, SharedPreferences sharedPreferences, CrashLogger crashLogger) {
        // The module method's return value is passed through Preconditions.e, and that result is
        // returned unchanged.
        return Preconditions.e(appModule.provideBootstrapPreferences(renvaLioPreferences, sharedPreferences, crashLogger));
    }

    @Override
    public BootstrapPreferences get() {
        // The SharedPreferences handed over comes from the common-preferences provider, not from
        // the RenvaLio preferences.
        return provideBootstrapPreferences(this.module, this.renvaLioPreferencesProvider.get(), this.commonSharedPreferencesProvider.get(), this.crashLoggerProvider.get());
    }
}
