/*
 * Carries a showcase menu item, its index and its showcase origin as an AppEvent.
 */
package app.basket.event

import app.basket.MenuItem2
import app.basket.ShowcaseType

data class AddProductItemToBasketEvent(
    val productItem: MenuItem2.ShowcaseItem,
    val index: Int,
    val menuOriginTracking: ShowcaseType
) : AppEvent()
