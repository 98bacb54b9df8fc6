package com.renvalio.menu.domain

import app.basket.BasketSubstitutionType
import changes.BasketChanges
import com.renvalio.menu.model.SubstitutionPreference
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution
import com.renvalio.menu.ui.basketpage.basketsubstitutions.SubstitutionItemUiModel
import com.renvalio.menu.viewmodel.BasketSubstitutionsParams

/**
 * Turns the choices confirmed on the substitutions screen into the basket's changes: the lines'
 * own choices count only when the preference is per item; nothing changed gives NoChange.
 */
class ConfirmBasketSubstitutionsUseCase {
    data class Params(
        val basketSubstitutionsParams: BasketSubstitutionsParams,
        val basketLevelPreference: SubstitutionPreference,
        val items: List<SubstitutionItemUiModel>,
    )

    fun execute(params: Params): BasketChanges {
        val itemPreferences = if (params.basketLevelPreference == BasketSubstitutionType.ITEM) {
            params.items.associate { it.productId() to it.substitution }
        } else {
            emptyMap()
        }
        val original = params.basketSubstitutionsParams
        val unchanged = params.basketLevelPreference == original.substitutionPreference &&
            original.basketItems.all { item -> itemPreferences[item.id]?.let { it == Substitution.of(item.substitution) } ?: true }
        return if (unchanged) BasketChanges.NoChange else BasketChanges.Substitutions(params.basketLevelPreference, itemPreferences)
    }
}
