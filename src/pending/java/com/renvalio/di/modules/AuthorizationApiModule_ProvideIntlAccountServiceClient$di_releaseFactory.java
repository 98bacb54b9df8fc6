/*
 * Supplies an IntlAccountServiceClient by passing a CountryCode, an IntlAccountService, an AppInfo
 * and a CoroutineDispatchers to provideIntlAccountServiceClient$di_release on the
 * AuthorizationApiModule INSTANCE. The factory keeps four providers and no results. Every get call
 * asks each provider in the order country code, service, app info, dispatchers, and runs the
 * module method again.
 */
package com.renvalio.di.modules;

import accounts.IntlAccountServiceClient;

import appconfig.AppInfo;
import appconfig.CountryCode;

import com.renvalio.authorization.api.accounts.service.intl.IntlAccountService;

import coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthorizationApiModule_ProvideIntlAccountServiceClient$di_releaseFactory implements Factory<IntlAccountServiceClient> {
    /**
     * The CoroutineDispatchers here comes from the coroutines package, a different type from the
     * dispatchers package's CoroutineDispatchers used by the preference cleanup initializer
     * factory.
     */
    private final Provider<AppInfo> appInfoProvider;
    private final Provider<CountryCode> countryCodeProvider;
    private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;
    private final Provider<IntlAccountService> intlAccountServiceProvider;

    /**
     * The parameter order is country code, service, app info, dispatchers, while the fields are
     * declared alphabetically, so check against this constructor when editing create or get.
     */
    public AuthorizationApiModule_ProvideIntlAccountServiceClient$di_releaseFactory(Provider<CountryCode> countryCodeProvider, Provider<IntlAccountService> intlAccountServiceProvider, Provider<AppInfo> appInfoProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
        this.countryCodeProvider = countryCodeProvider;
        this.intlAccountServiceProvider = intlAccountServiceProvider;
        this.appInfoProvider = appInfoProvider;
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    }

    public static AuthorizationApiModule_ProvideIntlAccountServiceClient$di_releaseFactory create(Provider<CountryCode> countryCodeProvider, Provider<IntlAccountService> intlAccountServiceProvider, Provider<AppInfo> appInfoProvider, Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
        return new AuthorizationApiModule_ProvideIntlAccountServiceClient$di_releaseFactory(countryCodeProvider, intlAccountServiceProvider, appInfoProvider, coroutineDispatchersProvider);
    }

    public static IntlAccountServiceClient provideIntlAccountServiceClient$di_release(CountryCode countryCode, IntlAccountService intlAccountService, AppInfo appInfo, CoroutineDispatchers coroutineDispatchers) {
        return Preconditions.e(AuthorizationApiModule.INSTANCE.provideIntlAccountServiceClient$di_release(countryCode, intlAccountService, appInfo, coroutineDispatchers));
    }

    @Override
    public IntlAccountServiceClient get() {
        return provideIntlAccountServiceClient$di_release(this.countryCodeProvider.get(), this.intlAccountServiceProvider.get(), this.appInfoProvider.get(), this.coroutineDispatchersProvider.get());
    }
}
