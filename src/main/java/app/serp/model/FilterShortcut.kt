/*
 * Shortcut for one filter: its id, label, and a FilterBadge stored as isSelected.
 */
package app.serp.model

import app.restaurant.Filter.FilterBadge
import app.restaurant.Filter.FilterId

data class FilterShortcut(
  val filterId: FilterId,
  val displayName: String,
  val isSelected: FilterBadge
) : Shortcut()
