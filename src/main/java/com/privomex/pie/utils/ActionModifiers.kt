package com.privomex.pie.utils

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics

/**
 * Makes the element run [action] on click, labelled with the action's label for screen readers and
 * disabled while the action is.
 */
fun Modifier.actionClickable(
    action: Action,
    indication: Indication? = null,
    interactionSource: MutableInteractionSource? = null,
): Modifier = clickable(
    interactionSource = interactionSource,
    indication = indication,
    enabled = action.enabled,
    onClickLabel = action.label,
    role = action.semanticsId,
    onClick = action.onClick,
)

/** Marks the element as a polite live region, so screen readers announce its changes. */
fun Modifier.liveRegion(enabled: Boolean): Modifier =
    if (enabled) semantics { liveRegion = LiveRegionMode.Polite } else this
