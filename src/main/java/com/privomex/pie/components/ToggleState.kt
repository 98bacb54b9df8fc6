/*
 * Three states of a tri-state control. PieCheckbox maps them onto Compose's ToggleableState.
 */
package com.privomex.pie.components

enum class ToggleState {
    Checked, Unchecked, PartiallyChecked
}
