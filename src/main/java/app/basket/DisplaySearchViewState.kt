package app.basket

/** The menu search's state: too short a query, searching, the items found, or a failed search. */
sealed class DisplaySearchViewState {
    data object EmptyResultsState : DisplaySearchViewState()
    data object LoadingState : DisplaySearchViewState()
    data class ResultsState(
        val displayItems: DisplayItems,
        val isMenuItemProductComposeVersionFeatureEnabled: Boolean,
    ) : DisplaySearchViewState()
    data object ErrorState : DisplaySearchViewState()
}
