package app.review.ui

/** The top-up's "more info" sheet: the top-up's minimum order value, formatted, and how it closes. */
data class TopUpModalUiModel(val minimumOrderValue: String, val onDismissModal: () -> Unit)
