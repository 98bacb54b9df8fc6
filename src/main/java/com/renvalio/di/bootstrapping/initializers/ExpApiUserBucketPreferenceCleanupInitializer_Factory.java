/*
 * Builds ExpApiUserBucketPreferenceCleanupInitializer objects by taking a SharedPreferences, a
 * CoroutineDispatchers and a CoroutineScope from three providers and handing them to the
 * initializer's constructor. create wires the providers once. Each get call then asks every
 * provider again and passes the three values through newInstance, which is the only place here
 * that invokes the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import android.content.SharedPreferences;

import dispatchers.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ExpApiUserBucketPreferenceCleanupInitializer_Factory implements Factory<ExpApiUserBucketPreferenceCleanupInitializer> {
    private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<CoroutineScope> scopeProvider;

    /**
     * The providers are only stored here and none is asked for a value until get runs, so building
     * the factory creates no dependencies.
     */
    public ExpApiUserBucketPreferenceCleanupInitializer_Factory(Provider<SharedPreferences> preferencesProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<CoroutineScope> scopeProvider) {
        this.preferencesProvider = preferencesProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.scopeProvider = scopeProvider;
    }

    public static ExpApiUserBucketPreferenceCleanupInitializer_Factory create(Provider<SharedPreferences> preferencesProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider, Provider<CoroutineScope> scopeProvider) {
        return new ExpApiUserBucketPreferenceCleanupInitializer_Factory(preferencesProvider, coroutineDispatchersProvider, scopeProvider);
    }

    public static ExpApiUserBucketPreferenceCleanupInitializer newInstance(SharedPreferences sharedPreferences, CoroutineDispatchers coroutineDispatchers, CoroutineScope coroutineScope) {
        return new ExpApiUserBucketPreferenceCleanupInitializer(sharedPreferences, coroutineDispatchers, coroutineScope);
    }

    @Override
    public ExpApiUserBucketPreferenceCleanupInitializer get() {
        // Arguments go in constructor order (preferences, dispatchers, scope), not in the order
        // the fields are declared above.
        return newInstance(this.preferencesProvider.get(), this.coroutineDispatchersProvider.get(), this.scopeProvider.get());
    }
}
