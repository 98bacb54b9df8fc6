package model

import text.LocalizedText

/** One tip the section offers: its label, its amount, whether it is the chosen one, and how to clear it. */
data class TipOption(
    val text: LocalizedText,
    val value: Double,
    val isSelected: Boolean,
    val clearAction: (() -> Unit)? = null,
)
