package app.basket.event

/** The text typed in the menu's search field: the menu's items are filtered by it as it is typed. */
data class SearchQueryEvent(val query: String) : UiEvent()
