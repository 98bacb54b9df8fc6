package substitution

import app.basket.BasketSubstitutionType

/** The basket's row telling how unavailable items are replaced: its icon, its label, the preference, and what a tap does with it. */
data class SubstitutionCardUiModel(
    val leadingIconRes: Int?,
    val labelStringRes: Int,
    val substitutionPreference: BasketSubstitutionType,
    val onClick: (BasketSubstitutionType) -> Unit,
)
