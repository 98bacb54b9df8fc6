/*
 * Builds the substitutions screen's UI state from the parameters. The basket-level preference is
 * copied as is, and each basket item is converted by SubstitutionItemMapper. The three callbacks
 * are passed through unchanged under the names the UI state uses.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions

import com.renvalio.menu.model.SubstitutionPreference
import com.renvalio.menu.viewmodel.BasketSubstitutionsParams
import substitution.BasketSubstitutionsUiState
import substitution.Substitution
import substitution.SubstitutionItemMapper

internal class BasketSubstitutionsUiStateMapper {
    /**
     * Item order and count are kept, and an empty basket gives an empty list.
     */
    fun map(
        basketSubstitutionsParams: BasketSubstitutionsParams,
        onBasketLevelSubstitutionChange: (SubstitutionPreference?) -> Unit,
        onItemLevelSubstitutionChange: (String, Substitution?) -> Unit,
        onConfirmClick: () -> Unit
    ) = BasketSubstitutionsUiState(
        substitutionPreference =
        basketSubstitutionsParams.substitutionPreference,
        basketItems =
        basketSubstitutionsParams.basketItems.map { basketItem ->
            SubstitutionItemMapper.map(basketItem)
        },
        onSubstitutionItemPreferenceClicked = onBasketLevelSubstitutionChange,
        onLineItemSubstitutionChange = onItemLevelSubstitutionChange,
        onConfirmClicked = onConfirmClick
    )
}
