package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource

sealed interface CloseAction {
    // Remove the close button
    data object None : CloseAction

    // Add a button that closes the dialog
    data class Close(
        val contentDescription: String,
        val interactionSource: MutableInteractionSource?,
    ) : CloseAction {
        init {
            // Blank or whitespace-only text throws IllegalArgumentException, so a close button
            // without a description cannot be built.
            require(contentDescription.isNotBlank()) {
                "contentDescription cannot be blank. The Close Icon must be accessible!"
            }
        }
    }
}
