/*
 * Holds the substitution type used to show a basket substitution.
 */
package app.basket

data class DisplayBasketSubstitution(
    val type: BasketSubstitutionType,
)
