/*
 * Decides which vertical is selected and which restaurants the list shows. resolveSelectedVertical
 * handles a tap on a vertical. initialVerticalSelection chooses the selection once verticals
 * arrive, and verticalRestaurants picks the partners for the current selection or dish search.
 */
package restaurantlist

import optionals.Optionals
import optional.Optional
import app.restaurant.VerticalId
import serp.model.Vertical
import com.renvalio.serp.screen.model.models.data.Restaurant

/**
 * Tapping the already selected vertical falls back to the first one. With B selected and first
 * vertical A, tapping B gives A and tapping C gives C. With nothing selected, the tapped vertical
 * is returned.
 */
internal fun resolveSelectedVertical(
    currentlySelectedVerticalId: Optional<VerticalId>,
    newlySelectedVerticalId: VerticalId,
    firstVerticalId: VerticalId
): VerticalId =
    Optionals.mapOrDefault(currentlySelectedVerticalId, newlySelectedVerticalId) { selectedVerticalId ->
        if (selectedVerticalId == newlySelectedVerticalId) firstVerticalId else newlySelectedVerticalId
    }

internal fun initialVerticalSelection(
    verticals: List<Vertical>,
    currentlySelectedVerticalId: Optional<VerticalId>
): Optional<VerticalId> =
    if (verticals.isNotEmpty() && verticals[0].verticalId != VerticalId("restaurants_v2")) {
        // The current selection is kept only while it is still among the verticals; otherwise the
        // first vertical is chosen. No verticals, or a first vertical of "restaurants_v2", leaves
        // nothing selected.
        Optionals.mapOrDefault(currentlySelectedVerticalId, Optionals.of(verticals[0].verticalId)) { selectedVerticalId ->
            if (verticals.any { vertical -> vertical.verticalId == selectedVerticalId }) {
                currentlySelectedVerticalId
            } else {
                Optionals.of(verticals[0].verticalId)
            }
        }
    } else {
        Optionals.empty()
    }

internal fun verticalRestaurants(
    verticals: List<Vertical>,
    currentlySelectedVerticalId: Optional<VerticalId>,
    dishSearchQuery: String
): List<Restaurant> =
    if (dishSearchQuery.isNotEmpty()) {
        // A dish search shows the partners of all verticals, each restaurant once.
        val restaurants = mutableListOf<Restaurant>()
        for (v in verticals) {
            restaurants.addAll(v.partners)
        }
        // The first occurrence is kept, so restaurants stay in vertical order.
        restaurants.distinctBy { r -> r.id }
    } else {
        if (verticals.isNotEmpty()) {
            // The selected id must be one of the verticals, since first throws
            // NoSuchElementException when no vertical matches. With no selection, the first
            // vertical's partners are shown.
            Optionals.mapOrDefault(currentlySelectedVerticalId, verticals[0].partners) { verticalId ->
                verticals.first { it.verticalId == verticalId }.partners
            }
        } else {
            emptyList()
        }
    }

/** The restaurants these verticals show, as [verticalRestaurants] picks them. */
@JvmName("verticalRestaurantsOf")
internal fun List<Vertical>.verticalRestaurants(
    currentlySelectedVerticalId: Optional<VerticalId>,
    dishSearchQuery: String
): List<Restaurant> = verticalRestaurants(this, currentlySelectedVerticalId, dishSearchQuery)
