/*
 * Sealed set of leading indicators for an item. The icon variants wrap IconDescriptor subtypes,
 * while RadioButton and Checkbox carry selection state, an onClick callback and a semantics Role
 * key.
 */
package com.privomex.pie.components

import androidx.compose.ui.semantics.Role
import com.privomex.pie.utils.Item

sealed interface ItemIndicator {

    data object None : ItemIndicator

    data class Icon(
        val icon: IconDescriptor.DecorativeIcon
    ) : ItemIndicator

    /**
     * Flag and PaymentIcon both wrap an EmptyIcon and are told apart only by their type.
     */
    data class Flag(
        val icon: IconDescriptor.EmptyIcon
    ) : ItemIndicator

    data class PaymentIcon(
        val icon: IconDescriptor.EmptyIcon
    ) : ItemIndicator

    data class RadioButton(
        override val selected: Boolean,
        override val onClick: (checked: Boolean) -> Unit
    ) : ItemIndicator, Item.RadioButton {
        override val key = Role.RadioButton
    }

    data class Checkbox(
        override val selected: Boolean,
        override val onClick: (checked: Boolean) -> Unit
    ) : ItemIndicator, Item.Checkbox {
        override val key = Role.Checkbox

    }

}
