package shortcuts

import app.restaurant.Filter.FilterBadge
import app.restaurant.Filter.FilterId
import app.restaurant.VerticalId
import app.serp.model.FilterShortcut
import optional.Optional
import serp.model.Vertical

/**
 * The filter shortcuts carousel above the results: when it is on, a shortcut for each section of
 * the selected vertical (else the first), none selected.
 */
object FilterShortcuts {
    fun carouselFor(verticals: List<Vertical>, selectedVerticalId: Optional<VerticalId>, enabled: Boolean): List<FilterShortcut> {
        if (!enabled) return emptyList()
        val vertical = verticals.firstOrNull { it.verticalId == selectedVerticalId.orNull() } ?: verticals.firstOrNull() ?: return emptyList()
        return vertical.sections.map { FilterShortcut(FilterId(it.title.value), it.title.value, FilterBadge.Count(it.partners.size)) }
    }
}
