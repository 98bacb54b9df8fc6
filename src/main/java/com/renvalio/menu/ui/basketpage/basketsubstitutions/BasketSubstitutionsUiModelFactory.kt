/*
 * Maps the basket's lines and preference into a BasketSubstitutionsUiState and passes the three
 * callbacks through unchanged.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions

import com.renvalio.menu.model.SubstitutionPreference
import com.renvalio.menu.viewmodel.BasketSubstitutionsParams
import text.LocalizedText

/** Builds the substitutions screen's state from the basket's lines and preference. */
class BasketSubstitutionsUiModelFactory {
    /**
     * itemOptions is split on ", " and blank pieces are dropped, so "Large, , Extra cheese" gives
     * ["Large", "Extra cheese"]. A null description becomes empty plain text. Substitution.of
     * keeps REFUND and turns anything else into BEST_MATCH.
     */
    fun create(
        params: BasketSubstitutionsParams,
        onBasketLevelChange: (SubstitutionPreference) -> Unit,
        onItemLevelChange: (String, Substitution) -> Unit,
        onConfirm: () -> Unit,
    ) = BasketSubstitutionsUiState(
        substitutionType = params.substitutionPreference,
        items = params.basketItems.map { item ->
            SubstitutionItemUiModel(
                id = item.id,
                name = item.name,
                details = item.itemOptions.split(", ").filter { it.isNotBlank() },
                detailsText = LocalizedText.Plain(item.description.orEmpty()),
                substitution = Substitution.of(item.substitution),
            )
        },
        onSubstitutionTypeChanged = onBasketLevelChange,
        onItemPreferenceChanged = onItemLevelChange,
        onConfirmClicked = onConfirm,
    )
}
