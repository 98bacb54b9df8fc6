package com.renvalio.serp.screen.viewmodel

// The schemas of the analytics events the search results send about restaurants and dish search.
const val RESTAURANT_TAP_EVENT = "iglu:jet/restaurant_tap/jsonschema/1-0-0"
const val RESTAURANT_TAP_DETAILS_EVENT = "iglu:jet/restaurant_tap_details/jsonschema/1-0-0"
const val RESTAURANT_SEARCH_EVENT = "iglu:jet/restaurant_search/jsonschema/1-0-0"
const val DISH_SEARCH_TRACKREQUESTRESULT = "iglu:jet/dish_search_result/jsonschema/1-0-0"
const val DISH_SEARCH_TRACKFALLBACKREQUESTRESULT = "iglu:jet/dish_search_fallback_result/jsonschema/1-0-0"
