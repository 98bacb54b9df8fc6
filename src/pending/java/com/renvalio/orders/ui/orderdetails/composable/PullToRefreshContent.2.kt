package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import theme.AppTheme

private class PullToRefreshContent(
    private val pullToRefreshState: PullToRefreshState,
    private val isRefreshing: State<Boolean>,
) {
    @Composable
    @OptIn(ExperimentalMaterial3Api::class)
    fun renderContent(
        pullToRefreshBox: BoxScope,
    ) = with(pullToRefreshBox) {
        // The indicator is pinned to the top centre of the enclosing box. Reading
        // isRefreshing.value during composition makes it redraw when refreshing starts or stops.
        PullToRefreshDefaults.Indicator(
            modifier = Modifier.align(Alignment.TopCenter),
            state = pullToRefreshState,
            isRefreshing = isRefreshing.value,
            color = AppTheme.colors.refreshIndicator,
        )
    }
}
