package app.basket

/** The substitution preference (best match, refund, a chosen item), as the substitution screen's callers name it. */
typealias SearchFilterType = BasketSubstitutionType
