/*
 * Shows the refine and filter content inside a bottom sheet, choosing between two layouts with one
 * flag. When isRefineFilterScreen is false, a Scaffold adds a top bar with a title, an up arrow
 * and an uppercase reset action, then pads the content below it. When it is true, the content
 * appears alone, with no top bar or padding. Every handler is a suspend function, so each click
 * starts a coroutine in a scope tied to this composable, and the tap itself never blocks.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.appbar.AppBarTitle
import app.ui.appbar.FlexibleAppBar
import app.ui.appbar.navigateUpIcon as upNavigationIcon
import bottomsheet.AppBottomSheet
import com.renvalio.imageprovider.ImageRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.viewmodel.LoadingState
import filters.Filter
import filters.FilterItem
import kotlinx.coroutines.launch
import resources.R
import sorting.SortOrder
import app.theme.AppTheme
import app.restaurant.VerticalId

/**
 * Passes most parameters straight through to RSTRefineScreen, renaming the handlers along the way:
 * onApplicableFilterClicked becomes onSelectCarouselTag, onRefineFilterClicked becomes
 * onSelectTag, onSortingSelected becomes onSelectSortType, onViewRestaurantsButtonClicked becomes
 * onApplyFilter and getTopCuisineFilterImageUri becomes onFetchImageUrl. Only onBackPressed and
 * onResetTopBarIconClicked are used here, by the top bar. The trailing parameters have defaults,
 * so callers may omit them: reset is off, loading is Idle and the display callback does nothing.
 */
@Composable
fun RefineScreenLayout(
    carouselFilterTypes: List<DisplayCuisineType>,
    otherFilterTypes: List<FilterItem>,
    selectedSortingType: SortOrder,
    isClosingAnimationPending: Boolean,
    showLoadingScreen: Boolean,
    numberOfApplicableFilters: Int,
    isRefineFilterScreen: Boolean,
    verticalNavigationFeatureVariant: String,
    selectedVerticalId: String,
    onApplicableFilterClicked: suspend (Filter.FilterId, VerticalId, Int) -> Unit,
    onRefineFilterClicked: suspend (Filter.FilterId, Int) -> Unit,
    onSortingSelected: suspend (SortOrder) -> Unit,
    onViewRestaurantsButtonClicked: suspend () -> Unit,
    onResetTopBarIconClicked: suspend () -> Unit,
    onBackPressed: suspend () -> Unit,
    getTopCuisineFilterImageUri: suspend (ImageRequest) -> String?,
    canResetFilters: Boolean = false,
    loadingStateFlow: LoadingState = LoadingState.Idle,
    onScreenDisplayed: suspend () -> Unit = {},
) {
    // Click lambdas are not suspend, so they launch the suspend handlers in this scope. Compose
    // cancels the scope when this composable leaves composition, which also cancels any handler
    // still running.
    val scope = rememberCoroutineScope()
    // Both branches render inside the same bottom sheet, so only the content inside it changes
    // with the flag.
    AppBottomSheet {
        // A false flag gets the full chrome: a title, up navigation and reset. A true flag gets
        // the bare content.
        if (!isRefineFilterScreen) {
            // Scaffold passes the top bar's height to its content as paddingValues. Applying those
            // as the content's modifier keeps the list from drawing under the bar. The reset text
            // is made clickable with its own accessibility label instead of using an icon button.
            Scaffold(
                modifier = Modifier.fillMaxWidth(),
                topBar = {
                    FlexibleAppBar(
                        title = AppBarTitle.Text(stringResource(R.string.refine_screen_title)),
                        navigationIcon = upNavigationIcon(
                            onClick = { scope.launch { onBackPressed() } },
                            contentDescription = stringResource(R.string.refine_screen_up_button_icon_cd),
                        ),
                        actions = {
                            Text(
                                text = stringResource(R.string.title_menu_reset).uppercase(),
                                modifier = Modifier
                                    .padding(end = AppTheme.dimensions.spacing.medium)
                                    .clickable(
                                        onClickLabel = stringResource(R.string.refine_screen_reset_icon_cd),
                                        onClick = { scope.launch { onResetTopBarIconClicked() } },
                                    ),
                                color = AppTheme.colors.contentInteractive,
                                style = AppTheme.typography.button,
                            )
                        },
                    )
                },
                backgroundColor = AppTheme.colors.background,
            ) { paddingValues ->

                RSTRefineScreen(
                    carouselFilterTypes = carouselFilterTypes,
                    otherFilterTypes = otherFilterTypes,
                    selectedSortingType = selectedSortingType,
                    isClosingAnimationPending = isClosingAnimationPending,
                    showLoadingScreen = showLoadingScreen,
                    numberOfApplicableFilters = numberOfApplicableFilters,
                    isRefineFilterScreen = isRefineFilterScreen,
                    verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
                    selectedVerticalId = selectedVerticalId,
                    onSelectCarouselTag = onApplicableFilterClicked,
                    onSelectTag = onRefineFilterClicked,
                    onSelectSortType = onSortingSelected,
                    onApplyFilter = onViewRestaurantsButtonClicked,
                    onFetchImageUrl = getTopCuisineFilterImageUri,
                    modifier = Modifier.padding(paddingValues),
                    canResetFilters = canResetFilters,
                )
            }
        } else {
            // This branch has no top bar, so it passes no padding modifier. It is the only branch
            // that forwards loadingStateFlow and onScreenDisplayed to RSTRefineScreen, so changes
            // to either of those reach the screen only when isRefineFilterScreen is true.
            RSTRefineScreen(
                carouselFilterTypes = carouselFilterTypes,
                otherFilterTypes = otherFilterTypes,
                selectedSortingType = selectedSortingType,
                isClosingAnimationPending = isClosingAnimationPending,
                showLoadingScreen = showLoadingScreen,
                numberOfApplicableFilters = numberOfApplicableFilters,
                isRefineFilterScreen = isRefineFilterScreen,
                verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
                selectedVerticalId = selectedVerticalId,
                onSelectCarouselTag = onApplicableFilterClicked,
                onSelectTag = onRefineFilterClicked,
                onSelectSortType = onSortingSelected,
                onApplyFilter = onViewRestaurantsButtonClicked,
                onFetchImageUrl = getTopCuisineFilterImageUri,
                canResetFilters = canResetFilters,
                loadingStateFlow = loadingStateFlow,
                onScreenDisplayed = onScreenDisplayed,
            )
        }
    }
}
