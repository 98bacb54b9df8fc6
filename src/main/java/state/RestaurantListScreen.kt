package state

/** The search results' restaurant list, as a target of the state machine's navigation. */
data object RestaurantListScreen
