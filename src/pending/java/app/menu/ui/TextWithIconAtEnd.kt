/*
 * Renders a line of text, optionally followed by a clickable icon, in two variants. The first
 * variant resolves the text colour from iconRes through the context and falls back to AppTheme.
 * The second takes a ready Color and falls back to ThemeValues. In both, the icon's painter, size,
 * description and tint come from the DishNameStyle, and the icon is drawn only when that style is
 * non-null.
 */
package app.menu.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import com.renvalio.menu.ui.widget.DishNameStyle
import app.extensions.resolveColor
import theme.ThemeValues
import app.theme.AppTheme

@Composable
fun TextWithIconAtEnd(
    text: String,
    iconRes: Int?,
    textStyle: TextStyle?,
    iconStyle: DishNameStyle?,
    onClickIcon: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The resolved value colours the text, not the icon, which takes its tint from iconStyle.
    val predefinedColor = if (iconRes != null) context.resolveColor(iconRes) else null
    val iconTint = predefinedColor?.let { Color(it) } ?: AppTheme.colors.textPrimary

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Text(
            text = text,
            modifier = Modifier,
            color = iconTint,
            style = textStyle ?: AppTheme.typography.bodyLarge
        )

        if (iconStyle != null) {
            // Padding comes before clickable, so the start gap lies outside the touch target, and
            // the touch target matches the icon's size.
            val iconModifier = Modifier
                .padding(start = AppTheme.dimensions.spacing.small)
                .clickable(onClick = remember(onClickIcon) { { onClickIcon.invoke() } })
                .size(dimensionResource(id = iconStyle.size().getDimensionResourceId()))

            Icon(
                painter = painterResource(id = iconStyle.painter()),
                contentDescription = stringResource(id = iconStyle.contentDescription()),
                modifier = iconModifier,
                tint = Color(context.resolveColor(iconStyle.tintColor()))
            )
        }
    }
}

/**
 * Has the same layout as TextWithIconAtEnd, but the caller passes the text colour directly and the
 * defaults come from ThemeValues.
 */
@Composable
fun TextWithIconAtEndV2(
    text: String,
    textColor: Color?,
    textStyle: TextStyle?,
    iconStyle: DishNameStyle?,
    onClickIcon: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val iconTint = textColor ?: ThemeValues.colors.textPrimary
    // This shadows the parameter with a non-null style, which is bodyLarge when none was given.
    val textStyle = textStyle ?: ThemeValues.typography.bodyLarge
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier,
            color = iconTint,
            style = textStyle
        )

        if (iconStyle != null) {
            val iconModifier = Modifier
                .padding(start = ThemeValues.spacings.small)
                .clickable(onClick = remember(onClickIcon) { { onClickIcon.invoke() } })
                .size(dimensionResource(id = iconStyle.size().getDimensionResourceId()))

            Icon(
                painter = painterResource(id = iconStyle.painter()),
                contentDescription = stringResource(id = iconStyle.contentDescription()),
                modifier = iconModifier,
                tint = Color(context.resolveColor(iconStyle.tintColor()))
            )
        }
    }
}
