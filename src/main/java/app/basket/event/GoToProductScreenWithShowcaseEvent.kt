/*
 * Navigation event bundling a title, phone number, allergen link, showcase menu items, layout flag
 * and a ShowcaseType stored as origin tracking.
 */
package app.basket.event

import app.basket.MenuItem2
import app.basket.ShowcaseType

data class GoToProductScreenWithShowcaseEvent(
    val title: String,
    val phoneNumber: String,
    val allergenUrl: String,
    val items: List<MenuItem2.ShowcaseItem.MenuShowcaseItem>,
    val showGridLayout: Boolean,
    val menuOriginTracking: ShowcaseType
): NavigationEvent()
