package app.basket

/**
 * Two instances are equal exactly when their type values are equal.
 */
internal data class DisplayBasketSubstitution(
    val type: SearchFilterType,
)
