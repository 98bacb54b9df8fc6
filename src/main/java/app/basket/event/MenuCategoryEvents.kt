package app.basket.event

import app.basket.DisplayCategory

// What the menu's category page reports to its view model and what it is sent to do.

/** The category page asks for a category's items; an empty id is the highlights page. */
data class LoadCategory(val categoryId: String) : UiEvent()

/** The empty category's call to action was tapped. */
data object EmptyStateClicked : UiEvent()

/** A sub-category of the page's bar came into view, for its tracking. */
data class TrackSubCategory(val tracking: SubCategoryTracking) : UiEvent()

/** What is tracked of a sub-category; [Viewed] carries the depth it was shown at. */
sealed class SubCategoryTracking {
    data class Viewed(val category: DisplayCategory, val level: Int) : SubCategoryTracking()
}

/** A sub-category's own page, one level deeper, with the restaurant's contact and layout. */
data class ShowSubCategory(
    val category: DisplayCategory,
    val phoneNumber: String,
    val allergenUrl: String,
    val showGridLayout: Boolean,
    val level: Int,
) : NavigationEvent()

/** The consent dialog for sensitive (health) information. */
data object ShowConsentDialog : NavigationEvent()

/** Snackbars shown over the page are to be lifted above its basket tray. */
data object AnchorSnackbar : SnackbarEvent()
