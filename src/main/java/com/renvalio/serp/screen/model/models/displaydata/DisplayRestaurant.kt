package com.renvalio.serp.screen.model.models.displaydata

/** A restaurant as the results list shows it, under the name the search screens import. */
typealias DisplayRestaurant = app.display.DisplayRestaurant
