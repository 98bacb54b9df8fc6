package basket

import domain.DomainDishItem
import text.LocalizedText

/** A carousel of dishes that the server recommends on a menu: its id, its title and its dishes in order. */
data class DomainCarousel(
    val id: String,
    val title: LocalizedText,
    val dishItems: List<DomainDishItem>,
)
