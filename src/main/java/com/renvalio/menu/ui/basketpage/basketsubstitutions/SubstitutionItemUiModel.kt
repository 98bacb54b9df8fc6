package com.renvalio.menu.ui.basketpage.basketsubstitutions

import text.LocalizedText

/** A basket line on the substitutions screen with its own substitution choice. */
data class SubstitutionItemUiModel(
    val id: String,
    val name: String,
    val details: List<String>,
    val detailsText: LocalizedText,
    val substitution: Substitution,
) {
    val selected: Substitution get() = substitution

    fun productId(): String = id
}
