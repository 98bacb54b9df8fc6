/*
 * Navigation event carrying a list of display categories; equality compares the whole list.
 */
package app.basket.event

import app.basket.DisplayCategory

data class GoToAllCategoriesScreen(val displayCategories: List<DisplayCategory>) : NavigationEvent()
