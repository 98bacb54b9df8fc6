/*
 * Keeps one shared composable lambda that draws the scroll-down arrow icon.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.runtime.Composable

internal object AssistantConversationSingletons {
    val scrollDownIconContent: @Composable () -> Unit = {
        ScrollDownIconContent.render()
    }
}
