/*
 * Holds a serializable list of card items, with rowHeight falling back to NORMAL when the payload
 * omits it.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentList(
    val items: List<CardItem>,
    val rowHeight: RowHeight = RowHeight.NORMAL,
)
