package restaurantlist

import app.restaurant.VerticalId
import optional.Optional
import serp.model.Vertical

/**
 * The vertical a restaurant was opened from, for its menu: a dish search lists every vertical
 * ("all"); otherwise the selected vertical, else the first one, else "all".
 */
fun verticalSelectionFor(verticals: List<Vertical>, selectedVerticalId: Optional<VerticalId>, dishSearchQuery: String): String =
    if (dishSearchQuery.isNotEmpty()) "all"
    else selectedVerticalId.orNull()?.value ?: verticals.firstOrNull()?.verticalId?.value ?: "all"
