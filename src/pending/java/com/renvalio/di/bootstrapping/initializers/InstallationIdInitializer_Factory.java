/*
 * Builds an InstallationIdInitializer from the BootstrapPreferences its single provider yields,
 * either through get or, with a ready value and no provider, through the static newInstance.
 */
package com.renvalio.di.bootstrapping.initializers;

import com.renvalio.di.BootstrapPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InstallationIdInitializer_Factory implements Factory<InstallationIdInitializer> {
    private final Provider<BootstrapPreferences> bootstrapPreferencesProvider;

    public InstallationIdInitializer_Factory(Provider<BootstrapPreferences> provider) {
        this.bootstrapPreferencesProvider = provider;
    }

    public static InstallationIdInitializer_Factory create(Provider<BootstrapPreferences> provider) {
        return new InstallationIdInitializer_Factory(provider);
    }

    public static InstallationIdInitializer newInstance(BootstrapPreferences bootstrapPreferences) {
        return new InstallationIdInitializer(bootstrapPreferences);
    }

    @Override
    public InstallationIdInitializer get() {
        // Each call asks the provider again and constructs a new initializer, because the factory
        // caches nothing.
        return newInstance(this.bootstrapPreferencesProvider.get());
    }
}
