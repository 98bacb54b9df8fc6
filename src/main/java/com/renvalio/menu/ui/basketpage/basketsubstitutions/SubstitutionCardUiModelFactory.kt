package com.renvalio.menu.ui.basketpage.basketsubstitutions

import app.basket.SearchFilterType
import substitution.SubstitutionCardUiModel

/**
 * The basket's row telling how unavailable items will be replaced: the basket's current
 * substitution preference, whose tap opens the substitution screen on it ([dispatchPreferenceEvent]).
 * A basket without a preference (a restaurant that doesn't substitute) shows no card; the row is the
 * [BasketSubstitutionRowMapper]'s.
 */
class SubstitutionCardUiModelFactory {

    fun create(
        currentItemsSubstitutionPreference: SearchFilterType?,
        dispatchPreferenceEvent: (SearchFilterType) -> Unit,
    ): SubstitutionCardUiModel? =
        BasketSubstitutionRowMapper().map(currentItemsSubstitutionPreference) { it?.let(dispatchPreferenceEvent) }
}
