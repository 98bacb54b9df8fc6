/*
 * Text, optional clickable part, list type and omnibus icon flag for a section header.
 */
package restaurantlist.composable

import app.serp.model.RestaurantListType

data class SectionHeaderData(
  val message: String,
  val messageClickablePart: String?,
  val sectionHeaderType: RestaurantListType,
  val showOmnibusIcon: Boolean,
)
