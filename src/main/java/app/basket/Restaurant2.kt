/*
 * Lists two restaurant chains as constants, whose order fixes each ordinal.
 */
package app.basket

public enum class Restaurant2 {
    MCDONALDS,
    FIVE_GUYS
}
