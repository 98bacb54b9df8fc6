/*
 * Creates a MapValidationViewModel for any requested class it can be assigned to and rejects every
 * other class.
 */
package com.renvalio.location.ui.mapvalidation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/** Creates the View-based map validation screen's view model. */
class MapValidationViewModelFactory @Inject constructor() : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check is what keeps the unchecked cast below from failing.
        require(modelClass.isAssignableFrom(MapValidationViewModel::class.java)) { "Unknown view model class $modelClass" }
        return MapValidationViewModel() as T
    }
}
