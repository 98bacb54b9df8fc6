/*
 * Action toggling one applicable filter within a vertical; filterPosition is Optional, so a toggle
 * may carry no position.
 */
package app.domainsearch

import app.common.Optional
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.VerticalId

data class ToggleApplicableFilter(
    val applicableFilterId: FilterId,
    val verticalId: VerticalId,
    val filterPosition: Optional<FilterPosition>,
) : DomainSearchScreenAction
