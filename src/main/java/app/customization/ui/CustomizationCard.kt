package app.customization.ui

/** One customisation card of the item selector: a group's title, its chosen options and whether it is complete. */
data class CustomizationCard(val groupId: String, val title: String, val selections: List<String>, val isComplete: Boolean, val isSelected: Boolean = false)
