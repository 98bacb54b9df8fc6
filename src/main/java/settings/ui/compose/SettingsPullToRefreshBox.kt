/*
 * Wraps settings content in a Material 3 pull-to-refresh container whose indicator is shifted down
 * by the top inset of the given padding. The caller owns the refreshing flag: a pull calls
 * onRefresh, and the indicator keeps spinning until the caller passes refreshing as false.
 */
package settings.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.ThemeValues

/**
 * The opt-in is required because the material3 pull-to-refresh APIs are marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("Unused")
@Composable
fun SettingsPullToRefreshBox(
    refreshing: Boolean,
    paddingValues: PaddingValues,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The box and the custom indicator must share this one state, so the indicator follows the
    // box's pull distance.
    val state = rememberPullToRefreshState()

    PullToRefreshBox(
        modifier = modifier,
        state = state,
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        // The indicator sits below the top content padding
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter).padding(top = paddingValues.calculateTopPadding()),
                color = ThemeValues.colors.onBackground,
            )
        },
        content = { content() }
    )
}
