/*
 * Turns a substitution preference into a card row model. Each of the three known preferences gets
 * its own drawable and string resource, and the preference and click listener are passed through
 * unchanged.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions

import com.renvalio.menu.model.SubstitutionPreference
import app.pie.PieDrawableIds as MenuDrawables
import resources2.MenuStrings
import substitution.SubstitutionCardUiModel as SubstitutionItemRow

internal class BasketSubstitutionRowMapper {

    /**
     * Returns null for a null preference or any other value, so callers must handle a missing row.
     */
    fun map(
        preference: SubstitutionPreference?,
        clickListener: (SubstitutionPreference?) -> Unit
    ) = when (preference) {
        SubstitutionPreference.BEST_MATCH -> SubstitutionItemRow(
            MenuDrawables.ic_pie_currency_conversion_rate,
            MenuStrings.substitution_best_match_basket_item,
            preference,
            clickListener
        )

        SubstitutionPreference.REFUND -> SubstitutionItemRow(
            MenuDrawables.ic_pie_corporate_hand_coins,
            MenuStrings.substitution_refund_item_basket_item,
            preference,
            clickListener
        )

        // The per-item choice is the only row built without an icon.
        SubstitutionPreference.ITEM -> SubstitutionItemRow(
            null,
            MenuStrings.substitution_each_item_basket_item,
            preference,
            clickListener
        )
        else -> null
    }
}
