/*
 * Holds the serializable row height choice, SLIM or NORMAL; ContentList defaults to NORMAL.
 */
package com.privomex.assistant.sdk.clients.realtime.model.events.server.model

import kotlinx.serialization.Serializable

@Serializable
enum class RowHeight { SLIM, NORMAL }
