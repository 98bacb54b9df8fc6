/*
 * Holds shared composable lambdas that render TextFilter with fixed sample values and a no-op
 * selection handler. One lambda instead draws a 16dp icon, padded 8dp at the start, inside an
 * AnimatedVisibilityScope.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

internal object TextFilterSingletons {
    /**
     * This is the unchecked baseline, with a non-zero count of 123.
     */
    val italianLambda: @Composable () -> Unit = {
        TextFilter(
            text = "italian",
            uiTitle = "Italian",
            isChecked = false,
            numberOfPremises = 123,
            onSelection = {},
        )
    }

    /**
     * A checked filter with a null count covers the case where no count is passed at all.
     */
    val checkedLambda: @Composable () -> Unit = {
        TextFilter(
            text = "italian",
            uiTitle = "Italian",
            isChecked = true,
            numberOfPremises = null,
            onSelection = {},
        )
    }

    /**
     * A count of 0 differs from null, so this covers an explicit empty count on an unchecked
     * filter.
     */
    val zeroItalicLambda: @Composable () -> Unit = {
        TextFilter(
            text = "italian",
            uiTitle = "Italian",
            isChecked = false,
            numberOfPremises = 0,
            onSelection = {},
        )
    }

    /**
     * Here the padding is on the start side, so the space falls before the icon rather than after
     * it.
     */
    val animatedFilterLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Icon(
            imageVector = L.b_2.a(K.a_2.a.a()),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp),
            tint = AppTheme.colors.foreground,
        )
    }
}
