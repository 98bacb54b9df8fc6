/*
 * A navigation event that carries the showcase item to edit, its index and the ShowcaseType it
 * came from.
 */
package app.basket.event

import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem
import app.basket.ShowcaseType

internal data class GoToEditMenuShowcaseItem(
    val menuShowcaseItem: MenuShowcaseItem,
    val index: Int,
    val menuOriginTracking: ShowcaseType,
) : NavigationEvent()
