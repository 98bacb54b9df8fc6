package io

import text.LocalizedText

/**
 * A row of the landing page's category list, as `ItemListCategory` draws it: the category's [title]
 * with its offer and exclusive-offer tags, its items in the basket ([quantity], shown when
 * [showQuantity]), a one-line [preview], and a divider above unless [hideDivider]. A tap reports
 * the category's [id] to [onClick].
 */
data class ItemCategory(
    val id: String,
    val title: LocalizedText,
    val preview: String,
    val quantity: Int,
    val showQuantity: Boolean,
    val hasOffer: Boolean,
    val hasExclusiveOffer: Boolean,
    val hideDivider: Boolean,
    val onClick: (String) -> Unit,
)
