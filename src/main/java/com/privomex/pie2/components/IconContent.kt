package com.privomex.pie2.components

import com.privomex.pie2.utils.Action

/**
 * Content for icon display that can be a Pie icon, card payment method, or text.
 *
 * This sealed type provides type-safe content specification for icon-based components,
 * supporting configurable icons, card payment methods, or text labels with consistent usage patterns.
 *
 * @see IconGraphics.IconGlyph for configurable icon usage
 * @see IconGraphics.PaymentIcon for card payment method usage
 */
sealed interface IconContent {
    /**
     * Displays a Pie icon with optional interactive action.
     *
     * @property icon The icon glyph from the Pie icon library.
     * @property action Optional click action for interactive icons.
     */
    data class Icon(
        val icon: IconGraphics.IconGlyph,
        val action: Action? = null
    ) : IconContent

    /**
     * Displays a text label as content.
     *
     * @property text The text label to display.
     */
    data class Text(
        val text: String
    ) : IconContent

    /**
     * Displays a card payment method icon.
     *
     * @property icon The payment method icon.
     */
    data class CardPaymentMethod(
        val icon: IconGraphics.PaymentIcon
    ) : IconContent

    /** No icon content. */
    data object None : IconContent
}
