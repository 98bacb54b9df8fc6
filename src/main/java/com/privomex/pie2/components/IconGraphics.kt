package com.privomex.pie2.components

/** The graphics an icon slot can show: a plain glyph or a payment method's logo. */
sealed interface IconGraphics {
    data class IconGlyph(val painter: PainterProvider) : IconGraphics

    data class PaymentIcon(val painter: PainterProvider) : IconGraphics
}
