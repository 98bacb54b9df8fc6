/*
 * Builds a ServiceClientTalleVik from three inputs: a CountryCode, an IntlAccountServiceClient and
 * a UkAccountServiceClient, each drawn from its own provider. The factory only holds the
 * providers. get resolves all three on every call and passes them to newInstance, which is the one
 * place the constructor is invoked. Both account clients are requested each time whatever the
 * country code, because no value is inspected here.
 */
package com.renvalio.di.config;

import accounts.IntlAccountServiceClient;
import accounts.UkAccountServiceClient;

import appconfig.CountryCode;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceClientTalleVik_Factory implements Factory<ServiceClientTalleVik> {

    private final Provider<CountryCode> countryCodeProvider;

    private final Provider<IntlAccountServiceClient> intlServiceClientProvider;

    private final Provider<UkAccountServiceClient> ukServiceClientProvider;

    public ServiceClientTalleVik_Factory(Provider<CountryCode> countryCodeProvider, Provider<IntlAccountServiceClient> intlServiceClientProvider, Provider<UkAccountServiceClient> ukServiceClientProvider) {
        this.countryCodeProvider = countryCodeProvider;
        this.intlServiceClientProvider = intlServiceClientProvider;
        this.ukServiceClientProvider = ukServiceClientProvider;
    }

    public static ServiceClientTalleVik_Factory create(Provider<CountryCode> countryCodeProvider, Provider<IntlAccountServiceClient> intlServiceClientProvider, Provider<UkAccountServiceClient> ukServiceClientProvider) {
        return new ServiceClientTalleVik_Factory(countryCodeProvider, intlServiceClientProvider, ukServiceClientProvider);
    }

    public static ServiceClientTalleVik newInstance(CountryCode countryCode, IntlAccountServiceClient intlAccountServiceClient, UkAccountServiceClient ukAccountServiceClient) {
        return new ServiceClientTalleVik(countryCode, intlAccountServiceClient, ukAccountServiceClient);
    }

    @Override
    public ServiceClientTalleVik get() {
        // The argument order (country code, intl client, uk client) must match the constructor;
        // the two client types differ, so swapping them would not compile.
        return newInstance(this.countryCodeProvider.get(), this.intlServiceClientProvider.get(), this.ukServiceClientProvider.get());
    }
}
