/*
 * Supplies the AccountServiceClient by passing a ServiceClientTalleVik from its provider to
 * provideAccountServiceClient$di_release on the AuthorizationApiModule INSTANCE. Which client
 * comes back is decided inside that module method; the factory only forwards the value.
 */
package com.renvalio.di.modules;

import accounts.AccountServiceClient;

import com.renvalio.di.config.ServiceClientTalleVik;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthorizationApiModule_ProvideAccountServiceClient$di_releaseFactory implements Factory<AccountServiceClient> {
    private final Provider<ServiceClientTalleVik> serviceClientTalleVikProvider;

    public AuthorizationApiModule_ProvideAccountServiceClient$di_releaseFactory(Provider<ServiceClientTalleVik> provider) {
        this.serviceClientTalleVikProvider = provider;
    }

    public static AuthorizationApiModule_ProvideAccountServiceClient$di_releaseFactory create(Provider<ServiceClientTalleVik> provider) {
        return new AuthorizationApiModule_ProvideAccountServiceClient$di_releaseFactory(provider);
    }

    public static AccountServiceClient provideAccountServiceClient$di_release(ServiceClientTalleVik serviceClientTalleVik) {
        return Preconditions.e(AuthorizationApiModule.INSTANCE.provideAccountServiceClient$di_release(serviceClientTalleVik));
    }

    @Override
    public AccountServiceClient get() {
        // The ServiceClientTalleVik is fetched on every call, so the account client is derived
        // anew from whatever that provider returns each time.
        return provideAccountServiceClient$di_release(this.serviceClientTalleVikProvider.get());
    }
}
