package staticcards

import text.LocalizedText

/**
 * A card of the rewards screen with fixed content: its [title], [subtitle], [image] (a drawable, if
 * any), whether it is [isFeatured], and its button's text ([extra]).
 */
data class StaticCardModel(
    val title: LocalizedText,
    val subtitle: LocalizedText,
    val image: Int?,
    val isFeatured: Boolean,
    val extra: LocalizedText,
)
