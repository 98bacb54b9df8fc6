package staticcards

import text.LocalizedText

/**
 * A card of the rewards screen with fixed content: its [title], [subtitle], [image] (a drawable, if
 * any), whether it is [isFeatured] (an offer, not the member's own card), and its body ([extra]).
 */
data class StaticCardModel(
    val title: LocalizedText,
    val subtitle: LocalizedText,
    val image: Int?,
    val isFeatured: Boolean,
    val extra: LocalizedText,
)
