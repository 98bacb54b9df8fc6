package com.renvalio.menu.ui.basketpage.basketsubstitutions

import android.content.res.Resources
import app.basket.SearchFilterType
import com.renvalio.app.R
import substitution.SubstitutionCardUiModel

/**
 * The basket's card telling how unavailable items will be replaced: the basket's current
 * substitution preference, whose confirm opens the substitution screen on it ([dispatchPreferenceEvent]).
 * A basket without a preference (a restaurant that doesn't substitute) shows no card.
 */
class SubstitutionCardUiModelFactory(private val resources: Resources) {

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
        return SubstitutionCardUiModel(
            title = resources.getString(R.string.substitution_bottom_sheet_title),
            message = resources.getString(message),
            onConfirm = { dispatchPreferenceEvent(preference) },
            // Cancelling keeps the preference the basket has.
            onCancel = {},
        )
    }
}
