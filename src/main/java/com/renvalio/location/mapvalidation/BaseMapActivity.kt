package com.renvalio.location.mapvalidation

import com.renvalio.app.HiltStyleActivity

/**
 * Hilt-style base of the map screens: their fields are filled before onCreate (see
 * LocationSingletons.activityInjector).
 */
abstract class BaseMapActivity : HiltStyleActivity()
