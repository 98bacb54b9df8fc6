package actions

/** What the search results screen does on its own: back to the restaurant list, and the assistant's button. */
data class SearchActions(
    val navigateToRestaurantListScreen: () -> Unit,
    val onEnableActivatedChanged: (Boolean) -> Unit,
)
