/*
 * Holds a shared composable lambda, run in an AnimatedVisibilityScope, that fills its space with
 * the squircle drawable tinted by the theme background at 30% alpha.
 */
package com.renvalio.serp.verticalslist.ui.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import designsystem.R
import app.theme.AppTheme

internal object VerticalWithImageTileComposables {
    /**
     * FillBounds stretches the drawable to the bounds regardless of aspect ratio, and the null
     * content description leaves the image out of accessibility.
     */
    internal val verticalWithImageTileLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.squircle),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(AppTheme.colors.background.copy(alpha = 0.3f)),
        )
    }
}
