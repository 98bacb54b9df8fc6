package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A PIE v2 button showing a label, with an optional icon before or after it (see PieButton).
 */
@Composable
fun pieButtonWithLabel(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle2 = ButtonStyle2.Primary,
    size: ComponentSize2 = ComponentSize2.Medium,
    state: ButtonState = ButtonState.Enabled,
    sizing: Sizing = Sizing.Fixed,
    preIcon: IconSlot? = null,
) = PieButton(
    label = label,
    onClick = onClick,
    variant = style,
    modifier = modifier,
    icon = preIcon,
    size = size,
    state = state,
    sizing = sizing,
)
