/*
 * Draws a hint card with a subtle border and background. Inside it, a 48dp decorative icon sits
 * next to formatted text in one row. If the caller passes a content block, that block is placed
 * below the row in the same column after a small spacer. The text style defaults to the theme's
 * small body style, and callers may override it.
 */
package com.renvalio.menu.valvivan.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import formattedtext.FormattedText
import app.theme.AppTheme

@Composable
fun ValviVanHintItem(
    @DrawableRes icon: Int,
    text: String,
    textStyle: TextStyle = AppTheme.typography.bodySmall,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // Padding comes last in the chain, so it insets only the children. The border and background
    // still cover the full width.
    Column(
        modifier = Modifier
            .border(1.dp, AppTheme.colors.borderSubtle, AppTheme.shapes.medium)
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSubtle)
            .padding(
                horizontal = AppTheme.dimens.spacingL.size,
                vertical = AppTheme.dimens.spacingS.size
            ),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacingL.size),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null content description, so screen readers skip it and read only the
            // text.
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )

            FormattedText(
                text = text,
                style = textStyle,
            )
        }

        // The spacer is added only together with content, so a card without extra content has no
        // empty gap at the bottom.
        if (content != null) {
            Spacer(Modifier.height(AppTheme.dimens.spacingS.size))
            // The content runs in this ColumnScope, so its children stack below the row and share
            // the card's padding.
            content()
        }
    }
}
