package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A labelled button of the given variant and size. */
@Composable
fun JetButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: ButtonVariant = ButtonVariant.Primary,
    size: ButtonSize = ButtonSize.Medium,
    width: ButtonWidth = ButtonWidth.Fixed,
) = PieButton(
    label = text,
    onClick = onClick,
    variant = ButtonStyle2.entries.firstOrNull { it.name == variant.name } ?: ButtonStyle2.Primary,
    modifier = modifier,
    size = ComponentSize2.valueOf(size.name),
    sizing = width,
)
