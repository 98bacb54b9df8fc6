package com.renvalio.location.ui.mapvalidation.viewmodel

import androidx.lifecycle.ViewModel

/** The view model of the View-based map validation screen (MapValidationActivity). */
class MapValidationViewModel : ViewModel()
