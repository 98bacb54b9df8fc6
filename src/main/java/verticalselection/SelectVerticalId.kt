package verticalselection

import app.restaurant.VerticalId
import optional.Optional
import restaurantlist.initialVerticalSelection
import serp.model.Vertical

/**
 * The vertical selected in a new search answer ([initialVerticalSelection]): the one selected before
 * if the answer still has it, else its first; none for an answer without verticals or one that
 * opens on "restaurants_v2".
 */
fun selectVerticalId(verticals: List<Vertical>, selectedVerticalId: Optional<VerticalId>): Optional<VerticalId> =
    initialVerticalSelection(verticals, selectedVerticalId)
