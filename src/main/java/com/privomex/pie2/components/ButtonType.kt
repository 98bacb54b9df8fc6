package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Names under which rc.brireLinLayout calls the PIE v2 button and its variant and width.
typealias ButtonType = ButtonStyle2
typealias ButtonWidth = Sizing

/** [PieButton] with a [text] label, [type] as its variant and [style] as its state. */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    type: ButtonType,
    modifier: Modifier = Modifier,
    icon: IconSlot? = null,
    style: ButtonState2 = ButtonState2.Enabled,
    size: ComponentSize2 = ComponentSize2.Medium,
    width: ButtonWidth = ButtonWidth.Fixed,
) = PieButton(text, onClick, type, modifier, icon, size = size, state = style.toButtonState(), sizing = width)
