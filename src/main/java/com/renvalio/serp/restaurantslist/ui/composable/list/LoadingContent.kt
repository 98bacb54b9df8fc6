package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The results list while a search loads: a progress indicator while [isLoading]. [isFirstLoad],
 * [showSearchBar] and [isVerticalNavigationEnabled] shape the skeleton, which the
 * build doesn't draw.
 */
@Composable
fun LoadingContent(
    isLoading: Boolean,
    isFirstLoad: Boolean,
    modifier: Modifier,
    showSearchBar: Boolean,
    isVerticalNavigationEnabled: Boolean,
) {
    Box(modifier.fillMaxSize().testTag("restaurant_list_loading"), contentAlignment = Alignment.Center) {
        if (isLoading) CircularProgressIndicator()
    }
}
