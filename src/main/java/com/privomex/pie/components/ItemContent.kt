/*
 * Sealed set of the content kinds an item can show, so a when expression over ItemContent can be
 * exhaustive. RadioButton, Checkbox and Toggle also implement Item interfaces, carrying selection
 * state and an onClick callback, and each sets key to a semantics Role.
 */
package com.privomex.pie.components

import androidx.compose.ui.semantics.Role
import com.privomex.pie.utils.Item

sealed interface ItemContent {

    data object None : ItemContent

    data class Text(val text: String) : ItemContent

    data class Tag(
        val text: String,
        val loading: Boolean? = null
    ) : ItemContent

    data class RadioButton(
        override val selected: Boolean,
        override val onClick: (checked: Boolean) -> Unit
    ) : ItemContent, Item.RadioButton {
        override val key = Role.RadioButton
    }

    data class Checkbox(
        override val selected: Boolean,
        override val onClick: (checked: Boolean) -> Unit
    ) : ItemContent, Item.Checkbox {
        override val key = Role.Checkbox
    }

    /**
     * Toggle implements Item.Checkbox but reports Role.Switch as its key.
     */
    data class Toggle(
        override val selected: Boolean,
        override val onClick: (checked: Boolean) -> Unit
    ) : ItemContent, Item.Checkbox {
        override val key = Role.Switch
    }

    data class Icon(
        val icon: IconDescriptor.Accessible
    ) : ItemContent
}
