package app.basket.event

import app.basket.MenuItem2
import selection.FreeItemInfo

// The edit and open events that take the menu view model to the item selector (ItemSelectorEventHandler).

/** A menu item (a basket line or a dish shown on the menu) to edit in the item selector. */
data class EditMenuItemEvent(val item: MenuItem2, val restaurantId: String) : UiEvent()

/** A dish of the landing page to open or edit in the item selector. */
data class EditItemInLandingPageEvent(val item: MenuItem2, val restaurantId: String) : UiEvent()

/** An item's variation to choose in the item selector. */
data class EditVariationEvent(val item: MenuItem2, val restaurantId: String) : UiEvent()

/** The item holding the variation [productId], opened in the item selector with nothing preselected. */
data class EditVariationIdEvent(val restaurantId: String, val productId: String) : UiEvent()

/** A free-item offer's items to choose from, once the selector that earned them has closed. */
data class OpenFreeItemUiEvent(val item: FreeItemInfo) : UiEvent()
