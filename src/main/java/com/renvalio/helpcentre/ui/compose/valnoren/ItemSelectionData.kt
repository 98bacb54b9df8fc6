/*
 * Holds one selectable item's id, checked state and text, and checks whether a complex item has
 * text of acceptable length.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

data class ItemSelectionData(
    val id: String,
    val isComplexItem: Boolean,
    val text: State<String> = mutableStateOf(""),
    val isChecked: State<Boolean> = mutableStateOf(false),
) {
    fun isValid(): Boolean =
        if (this@ItemSelectionData.isComplexItem) {
            // Empty text or text over 200 characters fails; for example, 201 characters gives
            // false.
            text.value.length in 1..200
        } else {
            true
        }
}
