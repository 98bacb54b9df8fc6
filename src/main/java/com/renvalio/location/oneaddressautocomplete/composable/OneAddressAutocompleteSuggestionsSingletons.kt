/*
 * Keeps one composable lambda in an object-level val, so every caller gets the same instance
 * instead of a new one each time. The lambda draws a decorative logo image, padded from the start
 * and vertically, at a fixed 60 by 18 dp.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import drawables.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.ThemeValues

internal object OneAddressAutocompleteSuggestionsSingletons {

    /**
     * The 60 by 18 dp size is written inline rather than taken from theme spacings, hence the
     * MagicNumber suppression. The null content description makes screen readers skip the image.
     */
    @Suppress("MagicNumber")
    val suggestionsItemLambda: @Composable LazyItemScope.() -> Unit = {
        Image(
            painter = painterResource(DrawableRes.iconography_jet_google_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(start = ThemeValues.spacings.medium)
                .padding(vertical = ThemeValues.spacings.small)
                .size(width = 60.dp, height = 18.dp)
        )
    }
}
