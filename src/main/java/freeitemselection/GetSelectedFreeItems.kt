package freeitemselection

import app.basket.DisplayItemSelectorVariation

/**
 * The ids of the free items chosen in a free-item selector for offer [offerId]: the selected deal
 * variations of the selected variation, or the selected variation itself when it has no deal groups.
 */
class GetSelectedFreeItems {
    operator fun invoke(offerId: String, variations: List<DisplayItemSelectorVariation>): List<String> =
        variations.filter { it.isSelected }.flatMap { variation ->
            variation.dealGroups
                .flatMap { group -> group.variations.filter { it.quantity > 0 }.map { it.id } }
                .ifEmpty { listOf(variation.id) }
        }
}
