/*
 * Holds a serializable label and value with optional icon details. Every field may be absent, and
 * emphasiseValue defaults to false.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

@Serializable
data class Fact(
    val label: String? = null,
    val value: String? = null,
    val icon: String? = null,
    val iconAsset: String? = null,
    val iconColor: Long? = null,
    val emphasiseValue: Boolean = false,
)
