/*
 * Supplies a GooglePayPaymentsUtil by calling providesGooglePayPaymentsUtil on the stored
 * AppModule with a CountryCode, a PaymentsClient and a Gson taken from three providers. The module
 * instance and the providers are fixed at construction. Each get call resolves all three
 * dependencies and runs the module method again.
 */
package com.renvalio.di.modules;

import appconfig.CountryCode;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import payments.GooglePayPaymentsUtil;

public final class AppModule_ProvidesGooglePayPaymentsUtilFactory implements Factory<GooglePayPaymentsUtil> {
    private final Provider<CountryCode> countryCodeProvider;
    private final Provider<Gson> gsonProvider;
    private final AppModule module;
    private final Provider<PaymentsClient> paymentsClientProvider;

    /**
     * The constructor takes country code, payments client and Gson in that order, which differs
     * from the field declaration order; create and get keep the constructor's order.
     */
    public AppModule_ProvidesGooglePayPaymentsUtilFactory(AppModule appModule, Provider<CountryCode> countryCodeProvider, Provider<PaymentsClient> paymentsClientProvider, Provider<Gson> gsonProvider) {
        this.module = appModule;
        this.countryCodeProvider = countryCodeProvider;
        this.paymentsClientProvider = paymentsClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AppModule_ProvidesGooglePayPaymentsUtilFactory create(AppModule appModule, Provider<CountryCode> countryCodeProvider, Provider<PaymentsClient> paymentsClientProvider, Provider<Gson> gsonProvider) {
        return new AppModule_ProvidesGooglePayPaymentsUtilFactory(appModule, countryCodeProvider, paymentsClientProvider, gsonProvider);
    }

    public static GooglePayPaymentsUtil providesGooglePayPaymentsUtil(AppModule appModule, CountryCode countryCode, PaymentsClient paymentsClient, Gson gson) {
        return Preconditions.e(appModule.providesGooglePayPaymentsUtil(countryCode, paymentsClient, gson));
    }

    @Override
    public GooglePayPaymentsUtil get() {
        // All three providers are asked on every call, because the factory keeps no earlier
        // result.
        return providesGooglePayPaymentsUtil(this.module, this.countryCodeProvider.get(), this.paymentsClientProvider.get(), this.gsonProvider.get());
    }
}
