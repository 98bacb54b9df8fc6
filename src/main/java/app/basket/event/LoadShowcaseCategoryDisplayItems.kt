/*
 * Carries the showcase menu items to load for display in a category.
 */
package app.basket.event

import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem

data class LoadShowcaseCategoryDisplayItems(val items: List<MenuShowcaseItem>) : AppEvent()
