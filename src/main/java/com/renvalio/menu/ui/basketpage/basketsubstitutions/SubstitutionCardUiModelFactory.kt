package com.renvalio.menu.ui.basketpage.basketsubstitutions

import app.basket.SearchFilterType
import com.renvalio.app.R
import substitution.SubstitutionCardUiModel

/**
 * The basket's row telling how unavailable items will be replaced: the basket's current
 * substitution preference, whose tap opens the substitution screen on it ([dispatchPreferenceEvent]).
 * A basket without a preference (a restaurant that doesn't substitute) shows no card.
 */
class SubstitutionCardUiModelFactory {

    fun create(
        currentItemsSubstitutionPreference: SearchFilterType?,
        dispatchPreferenceEvent: (SearchFilterType) -> Unit,
    ): SubstitutionCardUiModel? {
        val preference = currentItemsSubstitutionPreference ?: return null
        val message = when (preference) {
            SearchFilterType.BEST_MATCH -> R.string.substitution_best_match_basket_item
            SearchFilterType.REFUND -> R.string.substitution_refund_item_basket_item
            SearchFilterType.ITEM -> R.string.substitution_each_item_basket_item
        }
        return SubstitutionCardUiModel(leadingIconRes = null, labelStringRes = message, substitutionPreference = preference, onClick = dispatchPreferenceEvent)
    }
}
