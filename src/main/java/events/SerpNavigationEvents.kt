package events

import serpmodel.NavigationEvent

// The search results' view-model navigation events that serp.navigation's HandleInternalAndExternalNavigation
// turns into the app's navigation (its other events are serpmodel.OpenPromoBannerLink and
// restaurantnavigation.GoToRestaurantScreen).

/** Close the search results screen. */
data object Finish : NavigationEvent

/** Open the app's home. */
data object NavigateHome : NavigationEvent

/** Open the help page about how the restaurant list is organised. */
data object NavigateToRestaurantList : NavigationEvent

/** Open the chat assistant. */
data object OpenChatAssistant : NavigationEvent
