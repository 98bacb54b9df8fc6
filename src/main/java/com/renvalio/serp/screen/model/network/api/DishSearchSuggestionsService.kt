package com.renvalio.serp.screen.model.network.api

/**
 * The dish search's suggestions of the search API, created like the other search services from
 * the search base URL. Nothing in the program calls an endpoint of it yet.
 */
interface DishSearchSuggestionsService
