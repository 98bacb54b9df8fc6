package com.privomex.pie.utils

import androidx.compose.ui.semantics.Role

/**
 * A selectable list content: its selection, the click that toggles it, and the role it is read as.
 */
interface Item {
    val selected: Boolean
    val onClick: (checked: Boolean) -> Unit
    val key: Role

    interface RadioButton : Item

    interface Checkbox : Item
}
