/*
 * Draws a warning banner; the second overload stacks the first one's tinted box above an optional
 * text button and passes its colours and icon straight through.
 */
package com.renvalio.widgets.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import theme.ThemeValues

/** A warning box: an optional icon beside the text, in the warning colours. */
@Composable
fun pie2WarningMessage(text: String, showIcon: Boolean, @DrawableRes iconRes: Int, backgroundColor: Color, contentColor: Color, modifier: Modifier = Modifier) {
    // Background comes before padding, so the spacing sits inside the tinted shape, which uses the
    // given colour at 12% alpha.
    Row(
        modifier.fillMaxWidth().background(backgroundColor.copy(alpha = 0.12f), ThemeValues.shapes.boxShape).padding(ThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no content description, accessibility services read only the text.
        if (showIcon) Icon(painterResource(iconRes), contentDescription = null, tint = contentColor)
        // This start padding stays even when the icon is hidden.
        Text(text, color = contentColor, modifier = Modifier.padding(start = ThemeValues.spacings.small))
    }
}

/** The warning box with its [message] in [containerColor], and under it a button ([buttonText]) that runs [onAction], when one is named. */
@Composable
fun pie2WarningMessage(
    message: String,
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
    @DrawableRes icon: Int,
    containerColor: Color,
    contentColor: Color,
    buttonText: String? = null,
    onAction: () -> Unit = {},
) {
    androidx.compose.foundation.layout.Column(modifier) {
        // The caller's modifier goes to the Column only, not to this box.
        pie2WarningMessage(message, showIcon, icon, containerColor, contentColor)
        // A null buttonText draws no button, so onAction is never called.
        buttonText?.let { androidx.compose.material3.TextButton(onClick = onAction) { Text(it, color = contentColor) } }
    }
}
