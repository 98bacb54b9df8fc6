/*
 * Draws one row: a decorative icon in a circular backdrop, then the message text spaced by the
 * theme's small spacing, both vertically centred.
 */
package com.renvalio.widgets.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import theme.ThemeValues

/**
 * A message line with a leading icon on a round background. The icon takes iconColor only when
 * allowIconColor is set; otherwise it keeps the surrounding content colour.
 */
@Composable
fun InlineMessage(
    message: String,
    modifier: Modifier = Modifier,
    allowIconColor: Boolean = false,
    @DrawableRes icon: Int,
    iconColor: Color = Color.Unspecified,
    iconBackgroundColor: Color = Color.Transparent,
) {
    // fillMaxWidth is added after the caller's modifier, so the row always spans the available
    // width.
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The backdrop keeps a fully transparent colour as is and draws any other colour at 0.12
        // alpha, whatever its own alpha; both opaque red and half-transparent red become red at
        // 0.12. Background comes before padding, so the circle covers the icon plus its padding.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = if (allowIconColor) iconColor else LocalContentColor.current,
            modifier = Modifier.background(if (iconBackgroundColor.alpha == 0f) iconBackgroundColor else iconBackgroundColor.copy(alpha = 0.12f), CircleShape).padding(ThemeValues.spacings.xs),
        )
        // The icon has no content description, so screen readers read only this text.
        Text(text = message, modifier = Modifier.padding(start = ThemeValues.spacings.small), style = ThemeValues.typography.bodyText)
    }
}
