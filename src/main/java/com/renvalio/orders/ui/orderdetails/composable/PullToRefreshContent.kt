/*
 * Draws the Material 3 pull-to-refresh indicator at the top center of a pull-to-refresh box. The
 * refreshing flag is read from a Compose State inside composition, so the indicator recomposes
 * when it changes. Both composables render the same indicator and differ only in where the color
 * comes from: content uses ThemeValues, renderContent uses AppTheme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.AppTheme
import theme.ThemeValues

internal class PullToRefreshContent(
    private val state: PullToRefreshState,
    private val isRefreshing: State<Boolean>
) {
    @Composable
    fun content(pullToRefreshBox: BoxScope) {
        // align is a BoxScope member, so with() is needed to reach it from outside the box's own
        // lambda.
        val modifier = with(pullToRefreshBox) { Modifier.align(Alignment.TopCenter) }
        PullToRefreshDefaults.Indicator(
            state = state,
            isRefreshing = isRefreshing.value,
            modifier = modifier,
            color = ThemeValues.getColors().getRefreshIndicatorColor()
        )
    }

    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun renderContent(
        pullToRefreshBox: BoxScope,
    ) = with(pullToRefreshBox) {
        PullToRefreshDefaults.Indicator(
            modifier = Modifier.align(Alignment.TopCenter),
            state = state,
            isRefreshing = isRefreshing.value,
            color = AppTheme.colors.refreshIndicator,
        )
    }
}
