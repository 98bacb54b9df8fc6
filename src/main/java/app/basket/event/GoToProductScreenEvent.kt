/*
 * Navigation event bundling a category with phone number, allergen link, layout flag and level.
 */
package app.basket.event

import app.basket.DisplayCategory

data class GoToProductScreenEvent(
    val phoneNumber: String,
    val allergenUrl: String,
    val category: DisplayCategory,
    val showGridLayout: Boolean,
    val categoryLevel: Int
): NavigationEvent()
