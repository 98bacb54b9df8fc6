package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.restaurant.VerticalId
import app.theme.AppTheme
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonStyle
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import com.renvalio.imageprovider.ImageRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.viewmodel.LoadingState
import filters.Filter
import filters.FilterItem
import haptics.HapticStrength
import haptics.performHaptic
import kotlinx.coroutines.launch
import refine.R
import sorting.SortOrder

/**
 * The refine screen's body, as [RefineScreenLayout] draws it with or without its app bar: the
 * [FiltersGrid] (the other filters [otherFilterTypes] and the sort options, then the
 * cuisines [carouselFilterTypes]: those with an image as tiles, the rest as text filters, the tiles
 * narrower and in more columns in [verticalNavigationFeatureVariant] "variant_2") and, below it,
 * the button that shows the places ([numberOfApplicableFilters] of them). A cuisine goes to
 * [onSelectCarouselTag], another filter to [onSelectTag], a sort option to [onSelectSortType] and
 * the button to [onApplyFilter]. [onScreenDisplayed] runs once when the screen is first shown. The
 * tiles' images come from [onFetchImageUrl], an empty address when it has none.
 * [isClosingAnimationPending], [showLoadingScreen], [loadingStateFlow], [isRefineFilterScreen] and
 * [canResetFilters] change nothing drawn here (reset is the layout's app bar action).
 */
@Composable
internal fun RSTRefineScreen(
    carouselFilterTypes: List<DisplayCuisineType>,
    otherFilterTypes: List<FilterItem>,
    selectedSortingType: SortOrder,
    isClosingAnimationPending: Boolean,
    showLoadingScreen: Boolean,
    numberOfApplicableFilters: Int,
    isRefineFilterScreen: Boolean,
    verticalNavigationFeatureVariant: String,
    selectedVerticalId: String,
    onSelectCarouselTag: suspend (Filter.FilterId, VerticalId, Int) -> Unit,
    onSelectTag: suspend (Filter.FilterId, Int) -> Unit,
    onSelectSortType: suspend (SortOrder) -> Unit,
    onApplyFilter: suspend () -> Unit,
    onFetchImageUrl: suspend (ImageRequest) -> String?,
    modifier: Modifier = Modifier,
    canResetFilters: Boolean = false,
    loadingStateFlow: LoadingState = LoadingState.Idle,
    onScreenDisplayed: suspend () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { onScreenDisplayed() }
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("refine_screen")
    ) {
        FiltersGrid(
            carouselFilterTypes = carouselFilterTypes,
            otherFilterTypes = otherFilterTypes,
            selectedSortingType = selectedSortingType,
            showSorting = true,
            dishSearchActivated = false,
            showOtherFilters = true,
            verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
            selectedVerticalId = selectedVerticalId,
            onApplicableFilterClicked = onSelectCarouselTag,
            onRefineFilterClicked = onSelectTag,
            onSortingSelected = onSelectSortType,
            getTopCuisineFilterImageUri = { onFetchImageUrl(it).orEmpty() },
            modifier = Modifier.weight(1f),
        )
        // Outside the scrolling part, so the button stays in view.
        Box(
            modifier = Modifier
                .border(width = 1.dp, color = AppTheme.colors.border)
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(20.dp),
            contentAlignment = Alignment.Center,
        ) {
            val view = LocalView.current
            PieButton(
                label = pluralStringResource(
                    R.plurals.refine_screen_view_places_button_title,
                    numberOfApplicableFilters,
                    numberOfApplicableFilters,
                ),
                variant = ButtonStyle.Primary,
                modifier = Modifier.width(280.dp),
                size = ButtonSize.Large,
                widthMode = WidthMode.Fluid,
                onClick = {
                    view.performHaptic(HapticStrength.Soft)
                    scope.launch { onApplyFilter() }
                },
            )
        }
    }
}
