package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

/** A modifier group of a menu item as the assistant sends it: its options and how many may be picked. */
@Serializable
data class DisplayMenuItemModifierGroup(
    val id: String,
    val name: String,
    val type: Type,
    val minSelections: Int = 0,
    val maxSelections: Int = 1,
    val modifiers: List<DisplayMenuItemModifier> = emptyList(),
) {
    /** How the options are picked: several (Checkbox), exactly one (Radio) or by count (Numeric). */
    @Serializable
    enum class Type { Checkbox, Radio, Numeric }
}

@Serializable
data class DisplayMenuItemModifier(
    val id: String,
    val name: String,
    val price: Double = 0.0,
    val isAvailable: Boolean = true,
)
