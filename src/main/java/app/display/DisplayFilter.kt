/*
 * Display model of one filter, pairing its id, title and image name with its selection state.
 */
package app.display

import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.FilterImageName
import app.restaurant.FilterTitle

data class DisplayFilter(
    val id: FilterId,
    val title: FilterTitle,
    val imageName: FilterImageName,
    val isSelected: Filter.FilterSelection
)
