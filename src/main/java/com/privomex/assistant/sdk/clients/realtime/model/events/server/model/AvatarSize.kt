package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

/** The size of a list item's avatar on a content card. */
@Serializable
enum class AvatarSize { SMALL, NORMAL, LARGE }
