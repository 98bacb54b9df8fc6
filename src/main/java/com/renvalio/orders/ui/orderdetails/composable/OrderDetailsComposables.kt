/*
 * Holds fixed composable lambdas as properties of a singleton object, so each read returns the
 * same instance. Most of them draw nothing. bodyHeaderLambda draws a centered pull-tab icon tinted
 * from the theme, inside whatever Box runs it.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import orders.R
import theme.ThemeValues

internal object OrderDetailsComposables {
    /**
     * Draws nothing, and it takes no receiver, so it can go in any composable slot.
     */
    val headerPlaceholderLambda: @Composable () -> Unit = {}

    /**
     * This must run as Box content, because align(Alignment.Center) comes from the BoxScope
     * receiver. A null contentDescription marks the icon as decorative for accessibility.
     */
    val bodyHeaderLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(
                R.drawable.ic_content_pull_tab
            ),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center),
            tint = ThemeValues.colors.pullTabColor
        )
    }

    /**
     * Empty, like headerPlaceholderLambda, but it needs a BoxScope receiver.
     */
    val bodySpacerLambda: @Composable BoxScope.() -> Unit = {}

    val sectionPlaceholderLambda: @Composable () -> Unit = {}
}
