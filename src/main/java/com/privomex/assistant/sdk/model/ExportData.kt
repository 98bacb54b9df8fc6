/*
 * Serializable wrapper holding the list of display messages to export.
 */
package com.privomex.assistant.sdk.model

import kotlinx.serialization.Serializable

@Serializable
data class ExportData(
    val messages: List<DisplayMessage>,
)
