/*
 * Bundles the basket-level preference and basket items offered for substitution, plus the callback
 * that receives the resulting BasketChanges.
 */
package com.renvalio.menu.viewmodel

import changes.BasketChanges
import app.basket.DisplayBasketItem
import com.renvalio.menu.model.SubstitutionPreference

data class BasketSubstitutionsParams(
    val substitutionPreference: SubstitutionPreference,
    val basketItems: List<DisplayBasketItem>,
    val updateSubstitutionChanges: (BasketChanges) -> Unit,
)
