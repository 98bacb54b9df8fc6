package com.renvalio.serp.screen.model.models.data

/** A restaurant of the search results: the restaurant model of the build, under the name the search screens import. */
typealias Restaurant = app.restaurant.Restaurant
