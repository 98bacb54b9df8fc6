/*
 * Defines the closed set of things a component slot can hold: nothing, text, an accessible icon, a
 * tag, or one of three selection controls. The selection controls keep their callback and state
 * private and expose them only through Identifiable interface properties, each reporting a Compose
 * semantics Role as uniqueId.
 */
package com.privomex.pie2.components

import com.privomex.pie2.utils.AccessibleLoading
import com.privomex.pie2.utils.Identifiable
import androidx.compose.ui.semantics.Role

sealed interface ContentSlot {

    data object None : ContentSlot

    data class Text(val text: String) : ContentSlot

    data class Icon(val icon: PieIcon.AccessibleIcon) : ContentSlot

    /**
     * Without loading and variant arguments, a tag shows no loading value and uses the neutral
     * button variant.
     */
    data class Tag(
        val text: String,
        val loading: AccessibleLoading? = null,
        val variant: PieVariant = PieVariant.ButtonVariant.Neutral,
    ): ContentSlot

    data class Checkbox(
        private val onClick: (Boolean) -> Unit,
        private val selected: Boolean,
    ): ContentSlot, Identifiable.SelectionAction {

        override val onCheckedChange: (Boolean) -> Unit
            get() = onClick

        override val isChecked: Boolean
            get() = selected

        override val uniqueId = Role.Checkbox

    }

    data class RadioButton(
        private val onClick: (Boolean) -> Unit,
        private val selected: Boolean,
    ): ContentSlot, Identifiable.ToggleAction {

        override val onCheckedChange: (Boolean) -> Unit
            get() = onClick

        override val isChecked: Boolean
            get() = selected

        override val uniqueId = Role.RadioButton

    }

    data class Toggle(
        private val onClick: (Boolean) -> Unit,
        private val selected: Boolean,
    ): ContentSlot, Identifiable.SelectionAction {

        override val onCheckedChange: (Boolean) -> Unit
            get() = onClick

        override val isChecked: Boolean
            get() = selected

        override val uniqueId = Role.Switch

    }

}
