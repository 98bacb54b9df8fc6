/*
 * Provides two composable lambdas on c_2 with identical bodies, each calling a with Modifier.i
 * applied to the theme's item spacing.
 */
package app.zallefen.ui

import B.c_2
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.ThemeValues

object ZalleFenIndicatorComposables {
    val firstSpacerItem: @Composable c_2.() -> Unit = {
        a(Modifier.i(ThemeValues.spacings.itemSpacing()))
    }

    val secondSpacerItem: @Composable c_2.() -> Unit = {
        a(Modifier.i(ThemeValues.spacings.itemSpacing()))
    }
}
