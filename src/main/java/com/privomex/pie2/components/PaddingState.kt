package com.privomex.pie2.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

/**
 * How the segments of one segmented control lay out their content. A label of several words may
 * wrap onto a second line; once any label wraps, the icons of every segment are hidden to give the
 * labels room.
 */
class PaddingState(val horizontalPadding: Dp) {
    private var multilineLabel by mutableStateOf(false)

    val showIcons: Boolean get() = !multilineLabel

    fun onMultilineLabel() {
        multilineLabel = true
    }

    fun maxLines(label: String): Int = if (label.trim().contains(' ')) 2 else 1

    fun overflow(label: String): TextOverflow = TextOverflow.Ellipsis
}
