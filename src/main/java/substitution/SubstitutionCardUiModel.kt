package substitution

/** The card asking how unavailable items are replaced, with its two answers. */
data class SubstitutionCardUiModel(
    val title: String,
    val message: String,
    val onConfirm: () -> Unit,
    val onCancel: () -> Unit,
)
