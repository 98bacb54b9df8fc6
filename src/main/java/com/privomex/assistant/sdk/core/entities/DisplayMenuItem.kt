package com.privomex.assistant.sdk.core.entities

import kotlinx.serialization.Serializable

/** A menu item the assistant shows on a card. */
@Serializable
data class DisplayMenuItem(
    val id: String,
    val name: String,
    val description: String = "",
    val price: Double,
    val quantity: Int = 1,
    val imageUrl: String? = null,
    val modifierGroups: List<DisplayMenuItemModifierGroup> = emptyList(),
)
