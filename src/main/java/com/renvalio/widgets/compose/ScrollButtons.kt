package com.renvalio.widgets.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.privomex.pie2.components.ButtonEmphasis
import com.privomex.pie2.components.FabVariant
import pie.R

private val InverseContainer = Color(0xFF242E30)
private val PrimaryContainer = Color(0xFFFF8000)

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
        SmallFloatingActionButton(
            onClick = onClick,
            modifier = modifier,
            containerColor = if (emphasis == ButtonEmphasis.Inverse) InverseContainer else PrimaryContainer,
            contentColor = Color.White,
        ) {
            Icon(painterResource(R.drawable.ic_pie_chevron_chevron_down), contentDescription = contentDescription)
        }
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
        ExtendedFloatingActionButton(
            text = { Text(text) },
            icon = { Icon(painterResource(R.drawable.ic_pie_chevron_chevron_down), contentDescription = null) },
            onClick = onClick,
            modifier = modifier,
            containerColor = if (variant == FabVariant.Inverse) InverseContainer else PrimaryContainer,
            contentColor = Color.White,
        )
    }
}
