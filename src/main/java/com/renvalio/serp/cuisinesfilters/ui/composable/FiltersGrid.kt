/*
 * Lays out a refine screen as a lazy vertical grid. The grid holds an optional full-width block of
 * refinement filters and sort options, then the section entries built by rememberSectionTitles.
 * The column count comes from the available width divided by a tile size that depends on the
 * variant. Each time viewState moves to a non-Loading value, the grid animates to the first
 * section entry and then calls onScrolled. Entries with id "0" render as headers, entries with an
 * image go through PopularFilter, and the rest render as full-row CuisineFilter rows, with click
 * ids rewrapped in FilterId before they reach the caller's suspend callbacks.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvalio.imageprovider.ImageRequest as ImageSource
import com.renvalio.serp.cuisinescarousel.ui.composable.FilterTile
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.viewmodel.ViewState
import cuisinesfilters.R
import filters.Filter.FilterId
import filters.FilterItem
import otherfilters.RefinementFilters
import otherfilters.RefinementSorting
import app.restaurant.VerticalId
import sections.rememberSectionTitles
import sorting.SortOrder
import app.theme.AppTheme
import kotlin.math.max

/**
 * showOtherFilters decides two things: whether the refine block exists as grid item 0, and which
 * item the scroll targets. dishSearchActivated animates every section entry out, but the entries
 * stay in the grid with their spans.
 */
@Composable
internal fun FiltersGrid(
    carouselFilterTypes: List<DisplayCuisineType>,
    otherFilterTypes: List<FilterItem>,
    selectedSortingType: SortOrder,
    showSorting: Boolean,
    dishSearchActivated: Boolean,
    showOtherFilters: Boolean,
    verticalNavigationFeatureVariant: String,
    selectedVerticalId: String,
    onApplicableFilterClicked: suspend (FilterId, VerticalId, Int) -> Unit,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    onSortingSelected: suspend (SortOrder) -> Unit,
    getTopCuisineFilterImageUri: suspend (ImageSource) -> String,
    modifier: Modifier = Modifier,
    usePlaceholderImagePainter: Boolean = false,
    viewState: ViewState = ViewState.Loading,
    onScrolled: suspend () -> Unit = {},
) {
    val lazyGridState = rememberLazyGridState()
    // The effect is keyed on viewState, so each new state value restarts it. If the state changes
    // while an animated scroll is still running, that scroll is cancelled.
    LaunchedEffect(viewState) {
        when (viewState) {
            is ViewState.Loading -> {
                // do nothing
            }
            else -> {
                // When showOtherFilters is true, item 0 is the refine and sort block, so this
                // brings the first entry of gridItems to the top. Without that block the first
                // entry is item 0.
                lazyGridState.animateScrollToItem(if (showOtherFilters) 1 else 0)
                // This runs only after animateScrollToItem returns. A scroll cancelled by a newer
                // viewState never reaches onScrolled.
                onScrolled.invoke()
            }
        }
    }
    BoxWithConstraints(modifier = modifier) {
        // This is the width in dp of one grid column: 87 for variant_2 and 124 otherwise.
        val defaultSize = if (verticalNavigationFeatureVariant == "variant_2") 87 else 124
        // The width is divided by the tile size and truncated. For example, 360dp / 124 = 2.9
        // gives 2 columns, and 360dp / 87 = 4.1 gives 4. The max with 1 keeps one column when the
        // width is smaller than a tile, including zero width.
        val columns = max((maxWidth / defaultSize).value.toInt(), 1)
        // The two header titles are read with stringResource during composition, so they follow
        // the current locale. showOtherFilters is passed through with the cuisine list.
        val gridItems = rememberSectionTitles(
            carouselFilterTypes,
            showOtherFilters,
            stringResource(R.string.refine_screen_popular_categories_header),
            stringResource(R.string.refine_screen_others_categories_header),
        )

        // The grid fills its box, so the column count worked out from maxWidth matches the space
        // the grid actually uses.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(AppTheme.colors.brandB400),
            state = lazyGridState,
            contentPadding = PaddingValues(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            if (showOtherFilters) {
                // Spanning every column keeps the refine block alone on the first row, which the
                // scroll target above depends on.
                item(span = { GridItemSpan(columns) }) {
                    OtherFiltersAndSortingTypes(
                        otherFilterTypes,
                        selectedSortingType,
                        showSorting,
                        onRefineFilterClicked,
                        onSortingSelected,
                    )
                }
            }
            itemsIndexed(
                items = gridItems,
                span = { _, item ->
                    // Headers and items without image take the whole row
                    GridItemSpan(
                        when {
                            // Only entries that have an image and are not headers take a single
                            // cell. With 3 columns, an image tile uses 1 cell, while a header or
                            // an imageless entry uses all 3.
                            !item.isPopularCuisine() && !item.isWithoutImage() -> 1
                            else -> columns
                        }
                    )
                },
            ) { index, type ->
                AnimatedVisibility(visible = dishSearchActivated.not()) {
                    // The header check comes before the image check, so an id "0" entry is drawn
                    // as a header even if it has an imageUrl.
                    when {
                        type.isPopularCuisine() -> {
                            FilterSectionHeader(
                                type.name,
                                Modifier.padding(start = 4.dp, top = 10.dp)
                            )
                        }

                        type.isWithImage() -> {
                            // The index comes from itemsIndexed over gridItems, which does not
                            // include the refine block. The offset is therefore relative to the
                            // section list whether or not showOtherFilters is set.
                            PopularFilter(
                                verticalNavigationFeatureVariant = verticalNavigationFeatureVariant,
                                index = index - 1,
                                type = type,
                                selectedVerticalId = selectedVerticalId,
                                onApplicableFilterClicked = onApplicableFilterClicked,
                                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                                usePlaceholderImagePainter = usePlaceholderImagePainter,
                            )
                        }

                        else -> {
                            // position is taken from the same gridItems index as PopularFilter,
                            // but with a larger offset. The lambda unwraps CuisineFilter's id and
                            // rebuilds a FilterId from its value before forwarding it.
                            CuisineFilter(
                                position = index - 2,
                                cuisineType = type,
                                onApplicableFilterClicked = { id, verticalId, position ->
                                    onApplicableFilterClicked(FilterId(id.value), verticalId, position)
                                },
                                selectedVerticalId = selectedVerticalId,
                                modifier = Modifier
                                    .padding(start = 4.dp, top = 8.dp, end = 4.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * This stacks the refinement filter row above the sorting control, with a 10dp spacer before each.
 * It is shown as the single full-width first grid item.
 */
@Composable
private fun OtherFiltersAndSortingTypes(
    list: List<FilterItem>,
    selectedSortingType: SortOrder,
    showSorting: Boolean,
    onRefineFilterClicked: suspend (FilterId, Int) -> Unit,
    onSortingSelected: suspend (SortOrder) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(10.dp))
        // The index that RefinementFilters reports is forwarded unchanged, and only the id is
        // rewrapped as FilterId.
        RefinementFilters(
            refinementFilters = list,
            onRefineFilterClicked = { id, index -> onRefineFilterClicked(FilterId(id.value), index) },
            modifier = Modifier.padding(horizontal = 4.dp)
        )
        Spacer(Modifier.height(10.dp))
        // isPickup is the negation of showSorting, so showSorting = false puts the sorting control
        // into pickup mode.
        RefinementSorting(
            selectedSortingType = selectedSortingType,
            isPickup = !showSorting,
            sortingSelectedAction = onSortingSelected,
            modifier = Modifier.padding(horizontal = 4.dp)
        )
    }
}

/**
 * This picks the tile style by variant. variant_2 gets a FilterTile with 10dp top padding, and any
 * other value gets a TopCuisineFilter. usePlaceholderImagePainter is passed as
 * isImagePatternHidden or isShowingColorPainter, depending on the tile.
 */
@Composable
private fun PopularFilter(
    verticalNavigationFeatureVariant: String,
    index: Int,
    type: DisplayCuisineType,
    selectedVerticalId: String,
    onApplicableFilterClicked: suspend (FilterId, VerticalId, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (ImageSource) -> String,
    usePlaceholderImagePainter: Boolean,
) {
    when {
        verticalNavigationFeatureVariant == "variant_2" -> {
            FilterTile(
                index = index,
                displayCuisineType = type,
                selectedVerticalId = selectedVerticalId,
                onApplicableFilterClicked = onApplicableFilterClicked,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                modifier = Modifier.padding(
                    start = 0.dp,
                    end = 0.dp,
                    top = 10.dp,
                    bottom = 0.dp
                ),
                isImagePatternHidden = usePlaceholderImagePainter
            )
        }

        else -> {
            TopCuisineFilter(
                index = index,
                displayCuisineType = type,
                selectedVerticalId = selectedVerticalId,
                onApplicableFilterClicked = onApplicableFilterClicked,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                isShowingColorPainter = usePlaceholderImagePainter
            )
        }
    }
}

/**
 * An id of exactly "0" marks an entry as a section header. FiltersGrid gives it the full row and
 * renders it through FilterSectionHeader.
 */
private fun DisplayCuisineType.isPopularCuisine(): Boolean = this.id == "0"
/**
 * isWithoutImage and isWithImage below are exact opposites, both based on whether imageUrl is
 * null.
 */
private fun DisplayCuisineType.isWithoutImage(): Boolean = this.imageUrl == null
private fun DisplayCuisineType.isWithImage(): Boolean = this.imageUrl != null
