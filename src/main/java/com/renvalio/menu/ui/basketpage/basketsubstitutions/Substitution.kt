package com.renvalio.menu.ui.basketpage.basketsubstitutions

import app.basket.BasketSubstitutionType

/** One line's own choice when the basket's preference is per item; value is the basket's spelling. */
enum class Substitution(val value: String) {
    BEST_MATCH("BestMatch"),
    REFUND("Refund");

    companion object {
        /** A line asking for a refund keeps it; any other line (or none set) gets the best match. */
        fun of(type: BasketSubstitutionType?): Substitution = if (type == BasketSubstitutionType.REFUND) REFUND else BEST_MATCH
    }
}
