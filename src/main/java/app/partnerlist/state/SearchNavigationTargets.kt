package app.partnerlist.state

// The search state machine's navigation targets inside the search screen (serp.navigation's
// HandleInternalAndExternalNavigation opens each).

/** The refine (filters) screen. */
data object Refine : Screen

/** The other filters screen. */
data object OtherFilters : Screen

/** The restaurant list, on phones (tablets show it beside the filters). */
data object RestaurantListOnPhone : Screen

/** The help page about how the restaurant list is organised. */
data object RestaurantList : Screen

/** The app's home. */
data object Home : Screen
