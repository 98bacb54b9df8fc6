package customization

import text.LocalizedText

/**
 * One saved customisation card of the item selector: its title ("Your usual", numbered when there
 * are several), the chosen item with its options, the options no longer chosen, and whether the card
 * is the one applied to the item.
 */
data class CustomizationCard(
    val title: LocalizedText,
    val primaryText: String,
    val secondaryText: String?,
    val shouldIgnoreClicks: Boolean,
    val isSelected: Boolean = false,
)

/** Option names of a customisation split into the chosen and the no-longer-chosen ones. */
data class SelectionPair(val selected: List<String>, val deselected: List<String>)
