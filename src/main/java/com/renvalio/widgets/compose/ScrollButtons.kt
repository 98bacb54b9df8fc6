package com.renvalio.widgets.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.AvatarSpec
import com.privomex.pie2.components.ButtonEmphasis
import com.privomex.pie2.components.FabVariant
import com.privomex.pie2.components.PieFloatingActionButton
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.ofResource
import pie.R

/**
 * A round button that scrolls the page on; it shows while the page can still scroll down.
 */
@Composable
fun ScrollButton(
    scrollState: ScrollState,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    emphasis: ButtonEmphasis = ButtonEmphasis.Primary,
) {
    if (scrollState.canScrollForward) {
        PieFloatingActionButton(
            content = AvatarSpec.Compact(PieIcon.AccessibleIcon(R.drawable.ic_pie_chevron_chevron_down.ofResource(), contentDescription)),
            onClick = onClick,
            variant = emphasis,
            modifier = modifier,
        )
    }
}

/**
 * A labelled floating button that scrolls the page on; it shows while the page can still scroll
 * down.
 */
@Composable
fun Fab(
    scrollState: ScrollState,
    text: String,
    modifier: Modifier = Modifier,
    variant: FabVariant = FabVariant.Primary,
    onClick: () -> Unit,
) {
    if (scrollState.canScrollForward) {
        PieFloatingActionButton(
            content = AvatarSpec.Expanded(PieIcon.DecorativeIcon(R.drawable.ic_pie_chevron_chevron_down.ofResource()), AvatarSpec.IconSize.Medium, text),
            onClick = onClick,
            variant = variant,
            modifier = modifier,
        )
    }
}
