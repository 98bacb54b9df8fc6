/*
 * Holds composable lambdas as object-level values, so callers pass the same instances on every
 * recomposition instead of building new ones.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.pie.PieDrawableIds
import theme.ThemeValues

object IntroQuickReplyChipsSingletons {

    /**
     * Draws the icon filling its parent, tinted with the theme icon color and with no content
     * description.
     */
    val moreIconLambda:  @Composable () -> Unit = {
        Icon(
            painter = painterResource(PieDrawableIds.ic_pie_functionality_more_horizontal),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            tint = ThemeValues.colors.icon
        )
    }

    val emptyLambda: @Composable () -> Unit = {}

}
