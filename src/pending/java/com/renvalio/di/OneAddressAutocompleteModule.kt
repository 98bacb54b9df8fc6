/*
 * Provides AddressAutocompleteService by having the injected Retrofit instance create an
 * implementation of that interface.
 */
package com.renvalio.di

import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import retrofit2.Retrofit

object OneAddressAutocompleteModule {

    fun providesAddressAutocompleteService(retrofit: Retrofit): AddressAutocompleteService =
        retrofit.create(AddressAutocompleteService::class.java)
}
