/*
 * Card interactions that the rewards tracker converts one-to-one into analytics action types.
 */
package app.promotions.braze

enum class CardEventAction {
    CARD_CLICK, PRIMARY_CTA, SECONDARY_CTA
}
