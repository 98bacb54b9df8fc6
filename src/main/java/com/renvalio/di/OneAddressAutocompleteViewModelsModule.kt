/*
 * Binds two view models as ViewModel, each keyed by its own class: the activity-level
 * OneAddressAutocompleteActivityViewModel and the location package's
 * OneAddressAutocompleteViewModel, which a factory can then look up by class.
 */
package com.renvalio.di

import androidx.lifecycle.ViewModel
import com.renvalio.oneaddressautocomplete.OneAddressAutocompleteActivityViewModel
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel

abstract class OneAddressAutocompleteViewModelsModule {

    @ViewModelKey(OneAddressAutocompleteActivityViewModel::class)
    abstract fun bindLocationPermissionsViewModel(viewModel: OneAddressAutocompleteActivityViewModel): ViewModel

    @ViewModelKey(OneAddressAutocompleteViewModel::class)
    abstract fun bindOneAddressAutocompleteViewModel(viewModel: OneAddressAutocompleteViewModel): ViewModel
}
