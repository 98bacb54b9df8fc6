package app.review.ui

import text.LocalizedText

/** The head of the top-up carousel: the offer, its minimum order, the countdown and its tags, the info button. */
data class TopUpHeaderUiModel(
    val title: LocalizedText,
    val subtitle: LocalizedText,
    val timerTag: LocalizedText?,
    val voiceOverMessage: LocalizedText,
    val infoButtonAccessibilityMessage: LocalizedText,
    val onInfoTap: () -> Unit,
    val trailingTag: LocalizedText?,
)
