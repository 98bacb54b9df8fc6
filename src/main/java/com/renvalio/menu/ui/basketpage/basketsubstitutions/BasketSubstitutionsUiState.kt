package com.renvalio.menu.ui.basketpage.basketsubstitutions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import app.basket.BasketSubstitutionType

/**
 * The substitutions screen's state: the basket's preference and its lines, each with its own
 * choice. Both are snapshot state, so the screen follows changes made in place.
 */
class BasketSubstitutionsUiState(
    substitutionType: BasketSubstitutionType,
    items: List<SubstitutionItemUiModel>,
    val onSubstitutionTypeChanged: (BasketSubstitutionType) -> Unit,
    val onItemPreferenceChanged: (String, Substitution) -> Unit,
    val onConfirmClicked: () -> Unit,
) {
    var substitutionType by mutableStateOf(substitutionType)
        private set

    val items: SnapshotStateList<SubstitutionItemUiModel> = items.toMutableStateList()

    fun items(): MutableList<SubstitutionItemUiModel> = items

    fun basketLevelPreference(): BasketSubstitutionType = substitutionType

    fun onBasketLevelChange(preference: BasketSubstitutionType) {
        substitutionType = preference
    }
}
