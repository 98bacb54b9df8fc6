package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

/** The header of a content card: its title, with an optional subtitle, avatar and facts. */
@Serializable
data class CardHeader(
    val title: String,
    val subtitle: String? = null,
    val avatarUrl: String? = null,
    val facts: List<Fact> = emptyList(),
)
