/*
 * Supplies a UkAccountServiceClient from the AuthorizationApiModule INSTANCE with no inputs, so
 * the factory holds no fields and create returns a single shared factory object.
 */
package com.renvalio.di.modules;

import accounts.UkAccountServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthorizationApiModule_ProvideUkAccountServiceClient$di_releaseFactory implements Factory<UkAccountServiceClient> {
    private static final class InstanceHolder {
        private static final AuthorizationApiModule_ProvideUkAccountServiceClient$di_releaseFactory INSTANCE = new AuthorizationApiModule_ProvideUkAccountServiceClient$di_releaseFactory();
    }

    public static AuthorizationApiModule_ProvideUkAccountServiceClient$di_releaseFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static UkAccountServiceClient provideUkAccountServiceClient$di_release() {
        return Preconditions.e(AuthorizationApiModule.INSTANCE.provideUkAccountServiceClient$di_release());
    }

    @Override
    public UkAccountServiceClient get() {
        // No provider is consulted; each call goes straight to the module method, so whether the
        // same client comes back each time depends on that method.
        return provideUkAccountServiceClient$di_release();
    }
}
