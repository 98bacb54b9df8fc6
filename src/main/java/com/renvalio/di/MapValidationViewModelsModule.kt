/*
 * Binds the location MapValidationViewModel, imported under the alias MapValidationV2ViewModel, as
 * a ViewModel keyed by its own class.
 */
package com.renvalio.di

import androidx.lifecycle.ViewModel
import com.renvalio.location.mapvalidation.MapValidationViewModel as MapValidationV2ViewModel

abstract class MapValidationViewModelsModule {

    @ViewModelKey(MapValidationV2ViewModel::class)
    abstract fun bindMapValidationV2ViewModel(viewModel: MapValidationV2ViewModel): ViewModel
}
