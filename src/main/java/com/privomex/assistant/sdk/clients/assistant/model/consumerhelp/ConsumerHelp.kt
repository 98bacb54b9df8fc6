package com.privomex.assistant.sdk.clients.assistant.model.consumerhelp

import kotlinx.serialization.Serializable

/** What an action of a help message does: open a link, or send a message. */
@Serializable
enum class ConsumerHelpActionType { LINK, MESSAGE }

/** An item of an order the user asks for help with; [children] are its parts. */
@Serializable
data class ConsumerHelpItem(
    val id: String,
    val name: String,
    val description: String? = null,
    val children: List<ConsumerHelpItem> = emptyList(),
)

/** An item the user picked, with the parts of it they picked. */
@Serializable
data class DisplayUserItemSelectionData(
    val id: String,
    val name: String,
    val children: List<DisplayUserItemSelectionData> = emptyList(),
)

/** The items the user picked in a help message. */
@Serializable
data class DisplayItemListSelectionData(val groups: List<DisplayUserItemSelectionData>)
