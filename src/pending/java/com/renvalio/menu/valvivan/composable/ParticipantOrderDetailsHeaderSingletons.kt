/*
 * Keeps one composable lambda that draws a 24 dp icon from the arrow drawable, tinted with the
 * theme icon colour and marked decorative by its null content description.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import graphics.IconResources
import icon.DrawableResources
import res.painterResource
import app.theme.AppTheme
import unit.dp

internal object ParticipantOrderDetailsHeaderSingletons {
    /**
     * Built once with the object, so callers share this instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Icon(
            IconResources.painterResource(DrawableResources.ic_pie_arrow_arrow_left),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.iconTint,
        )
    }
}
