/*
 * Describes the tooltip's close button. Construction throws IllegalArgumentException when
 * contentDescription is empty or whitespace, so every instance carries an accessible label.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.foundation.interaction.MutableInteractionSource

data class TooltipDismissIcon(
    val contentDescription: String,
    val interactionSource: MutableInteractionSource? = null,
    val onClick: () -> Unit = {}
) {
    init {
        require(contentDescription.isNotBlank()) {
            "contentDescription cannot be blank. The TooltipDismissIcon must be accessible!"
        }
    }
}
