/*
 * Holds a second set of fixed composable lambdas as singleton properties. All of them are empty
 * except newPullTabLambda, which draws the same centered, theme-tinted pull-tab icon as
 * bodyHeaderLambda in OrderDetailsComposables.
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

internal object OrderDetailsScreenNewComposables {
    /**
     * Draws nothing, and it can only be passed where Box content is expected.
     */
    val newBodyLambda: @Composable BoxScope.() -> Unit = {
    }

    /**
     * Alignment.Center depends on the BoxScope receiver, so this works only as Box content. The
     * null description keeps the icon decorative.
     */
    val newPullTabLambda: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_content_pull_tab),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center),
            tint = ThemeValues.colors.pullTabColor
        )
    }

    /**
     * Empty and without a receiver, so it fits any plain composable slot.
     */
    val newContentPlaceholderLambda: @Composable () -> Unit = {
    }

    val newPlaceholderLambda: @Composable () -> Unit = {
    }

    val newSectionPlaceholderLambda: @Composable () -> Unit = {
    }
}
