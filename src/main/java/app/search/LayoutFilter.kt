/*
 * Prunes a verticals layout tree so that nested RESTAURANT nodes survive only when their id
 * matches one of the given partners. filterVerticalsLayout turns the partners into an id set once
 * and hands it to filterLayout, which walks each top-level layout recursively and rebuilds every
 * node with copy.
 */
package app.search

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiVerticalsLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType

internal object LayoutFilter {

    /**
     * Filters out all of the restaurants from the given [apiVerticalsLayout] that can't be parsed
     * by the application.
     */
    fun filterVerticalsLayout(
        apiVerticalsLayout: ApiVerticalsLayout?,
        partners: List<ApiRestaurant>,
    ): ApiVerticalsLayout? {
        val layouts = apiVerticalsLayout ?: return null

        // Partner ids are rewrapped as ApiLayoutId so they compare with layout.id; an empty
        // partner list drops every nested restaurant.
        val parseablePartnerIds = partners.map {
            ApiLayoutId(it.id.value)
        }.toSet()

        // Top-level layouts are never removed, even one of type RESTAURANT; only their descendants
        // are checked.
        val filteredLayouts = layouts.layouts.map { layout ->
            filterLayout(layout, parseablePartnerIds)
        }

        return layouts.copy(
            layouts = filteredLayouts,
        )
    }

    /**
     * Returns a version of the given [ApiLayout] containing only
     * [ApiRestaurant] structures with the given [parseablePartnerIds]
     */
    private fun filterLayout(
        apiLayout: ApiLayout,
        parseablePartnerIds: Set<ApiLayoutId>,
    ): ApiLayout {
        // A null child list stays null, and mapNotNull drops each rejected restaurant together
        // with its whole subtree.
        val children: List<ApiLayout>? = apiLayout.layouts?.mapNotNull { layout ->
            if (layout.type == LayoutType.RESTAURANT) {
                if(!parseablePartnerIds.contains(layout.id)) {
                    null
                } else {
                    filterLayout(
                        apiLayout = layout,
                        parseablePartnerIds = parseablePartnerIds,
                    )
                }
            } else {
                filterLayout(
                    apiLayout = layout,
                    parseablePartnerIds = parseablePartnerIds,
                )
            }
        }
        return apiLayout.copy(layouts = children)
    }
}
