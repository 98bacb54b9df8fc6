/*
 * Maps product actions and theme data into DishSection lists. Popular or reorder actions give one
 * highlights section, and each theme gives its own section of typed recommendation items.
 */
package app.basket.mapper

import action.ProductAction
import basket.DishSection
import basket.DishType
import basket.RecommendationItem
import com.renvalio.menu.network.model.Dishes
import com.renvalio.menu.network.model.Theme
import resources.MenuStrings
import text.LocalizedText

/**
 * Any other action type yields null. Popular and reorder each give one item under a fixed section
 * id, excluded from the basket and with an empty conversation id.
 */
internal fun ProductAction.toHighlightsSection() = when (this) {
    is ProductAction.Popular -> listOf(toHighlightItem(variationId))
    is ProductAction.Reorder -> listOf(toHighlightItem(variationId))
    else -> null
}?.let {
    DishSection(
        id = "menu-popular",
        name = LocalizedText.fromResource(MenuStrings.menu_highlights),
        items = it,
    )
}

private fun toHighlightItem(variationId: String) =
    RecommendationItem(
        id = variationId,
        type = DishType.Default(),
        excludeFromBasket = true,
        conversationId = "",
    )

internal fun Dishes.toThemeSections(conversationId: String) = themes.map {
    DishSection(
        id = it.id,
        name = LocalizedText.fromText(it.title),
        items = it.toRecommendations(conversationId),
    )
}

private fun Theme.toRecommendations(conversationId: String) = recommendations.map {
    RecommendationItem(
        id = it.id,
        type = when (it.type) {
            "popular" -> DishType.Popular()
            "reorder" -> DishType.Reorder()
            // A null type gives Other with no argument, while unknown strings are kept, so
            // "seasonal" gives Other("seasonal").
            null -> DishType.Other()
            else -> DishType.Other(it.type)
        },
        excludeFromBasket = false,
        conversationId = conversationId,
    )
}
