/*
 * Wraps a Material3 IconButton around a drawable resource icon and forwards the modifier, enabled
 * flag, colors and click to it. The size parameter sets only the inner icon, not the button. With
 * no arguments, the icon is 24 dp, uses theme colors and has a no-op click.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.PieTheme

/**
 * The default colors read PieTheme during composition, so they follow the current theme at each
 * call.
 */
@Composable
fun RealtimeAssistantActionButton(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(
        contentColor = PieTheme.colors.iconDefault,
        containerColor = PieTheme.colors.backgroundDefault,
        disabledContentColor = PieTheme.colors.iconInverse,
        disabledContainerColor = PieTheme.colors.backgroundDefault,
    ),
    enabled: Boolean = true,
    onClick: () -> Unit = { },
) {
    IconButton(
        onClick = {
            onClick.invoke()
        },
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    ) {
        // The same size is used for width and height, so the icon is always square.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size(size, size),
        )
    }
}
