/*
 * Supplies an AddressAutocompleteService by handing a Retrofit instance to
 * providesAddressAutocompleteService on the OneAddressAutocompleteModule INSTANCE. No module
 * object is stored because the module is reached through that static field, so the Retrofit
 * provider is the factory's only state.
 */
package com.renvalio.di;

import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OneAddressAutocompleteModule_ProvidesAddressAutocompleteServiceFactory implements Factory<AddressAutocompleteService> {

    private final Provider<Retrofit> retrofitProvider;

    public OneAddressAutocompleteModule_ProvidesAddressAutocompleteServiceFactory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    public static OneAddressAutocompleteModule_ProvidesAddressAutocompleteServiceFactory create(Provider<Retrofit> retrofitProvider) {
        return new OneAddressAutocompleteModule_ProvidesAddressAutocompleteServiceFactory(retrofitProvider);
    }

    public static AddressAutocompleteService providesAddressAutocompleteService(Retrofit retrofit) {
        return Preconditions.e(OneAddressAutocompleteModule.INSTANCE.providesAddressAutocompleteService(retrofit));
    }

    @Override
    public AddressAutocompleteService get() {
        // Retrofit is requested from the provider on each call and the module method runs again,
        // so repeated get calls do not by themselves reuse an earlier service.
        return providesAddressAutocompleteService(this.retrofitProvider.get());
    }
}
