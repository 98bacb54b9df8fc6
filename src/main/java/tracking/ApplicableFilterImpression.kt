/*
 * Pairs a filter identifier with its position as an impression record.
 */
package tracking

import app.restaurant.FilterId
import app.restaurant.FilterPosition

data class ApplicableFilterImpression(
    val filterId: FilterId,
    val filterPosition: FilterPosition
)
