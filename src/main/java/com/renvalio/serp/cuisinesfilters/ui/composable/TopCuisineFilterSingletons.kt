/*
 * Holds one shared composable lambda, run inside an AnimatedVisibilityScope, that draws a 16dp
 * check icon followed by an 8dp gap. Keeping it in an object lets every caller reuse the same
 * lambda instance.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal object TopCuisineFilterSingletons {
    val animatedTopCuisineLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Row {
            // A null contentDescription makes the icon decorative for accessibility.
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppTheme.colors.foreground,
            )
            // The gap comes after the icon, so it separates the check from whatever the caller
            // places next.
            Spacer(modifier = Modifier.width((8.dp)))
        }
    }
}
