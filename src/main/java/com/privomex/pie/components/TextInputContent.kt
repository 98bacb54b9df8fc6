package com.privomex.pie.components

import com.privomex.pie.utils.Action

/** Shows a clear-text icon in a plain text input; [contentDescription] names it for screen readers. */
data class ClearTextAction(val contentDescription: String)

/** What a text input shows at its start or end. */
sealed interface ContentSpec {
    data object NoneContent : ContentSpec

    /** An icon, clickable when it has an [action]. */
    data class IconContent(val icon: IconDescriptor, val action: Action? = null) : ContentSpec

    data class TextContent(val text: String) : ContentSpec

    /** The logo of a card payment method. */
    data class CardPaymentMethodContent(val paymentMethod: IconDescriptor) : ContentSpec
}
