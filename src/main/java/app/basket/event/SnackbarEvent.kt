package app.basket.event

import androidx.compose.material.SnackbarDuration
import text.LocalizedText

// Events sealed class hierarchy
sealed class SnackbarEvent(
    val message: LocalizedText? = null,
    val actionLabel: LocalizedText? = null,
    val duration: SnackbarDuration = SnackbarDuration.Short,
    val click: () -> Unit = {}
)
