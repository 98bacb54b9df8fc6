/*
 * Supplies an IntlAccountService by handing a Retrofit instance and an AppConfiguration to
 * provideIntlAccountService$di_release on the AuthorizationApiModule INSTANCE. The two providers
 * are stored at construction and resolved together on each get call. The static method lets the
 * same construction run with ready values and no providers.
 */
package com.renvalio.di.modules;

import appconfig.AppConfiguration;

import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthorizationApiModule_ProvideIntlAccountService$di_releaseFactory implements Factory<IntlAccountService> {
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<Retrofit> retrofitProvider;

    /**
     * Retrofit comes first and AppConfiguration second here and in every method, although the
     * fields are declared in the opposite order.
     */
    public AuthorizationApiModule_ProvideIntlAccountService$di_releaseFactory(Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider) {
        this.retrofitProvider = retrofitProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    public static AuthorizationApiModule_ProvideIntlAccountService$di_releaseFactory create(Provider<Retrofit> retrofitProvider, Provider<AppConfiguration> appConfigurationProvider) {
        return new AuthorizationApiModule_ProvideIntlAccountService$di_releaseFactory(retrofitProvider, appConfigurationProvider);
    }

    public static IntlAccountService provideIntlAccountService$di_release(Retrofit retrofit, AppConfiguration appConfiguration) {
        return Preconditions.e(AuthorizationApiModule.INSTANCE.provideIntlAccountService$di_release(retrofit, appConfiguration));
    }

    @Override
    public IntlAccountService get() {
        return provideIntlAccountService$di_release(this.retrofitProvider.get(), this.appConfigurationProvider.get());
    }
}
