package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.pie.PieDrawableIds
import theme.ThemeValues

/** A warning line in the text's colour: an optional alert icon beside the text, tighter when compact. */
@Composable
fun Pie2WarningMessage(
    text: String,
    showIcon: Boolean,
    textColor: Color,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {
    val gap = if (isCompact) ThemeValues.spacing.extraSmall else ThemeValues.spacing.small
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = verticalAlignment) {
        if (showIcon) Icon(painterResource(PieDrawableIds.ic_pie_alert_info_alert_circle), contentDescription = null, tint = textColor)
        Text(text, color = textColor, style = if (isCompact) ThemeValues.typography.bodySmall else ThemeValues.typography.bodyRegular)
    }
}
