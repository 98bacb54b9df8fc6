/*
 * Shows verticals as a horizontal carousel: it skips the first entry and any hidden ones, turns
 * each remaining vertical into a carousel item with an icon loader, and passes them to the shared
 * Carousel. The suspend callbacks for impressions and selection are launched in a coroutine scope
 * tied to composition, so they run asynchronously and are cancelled when the composable leaves
 * composition.
 */
package com.renvalio.serp.verticalslist.ui.composable

import app.serp.model.DisplayVertical
import app.theme.AppTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.ui.compose.legacy.Carousel
import com.privomex.ui.compose.legacy.CarouselItem
import com.privomex.ui.compose.legacy.CarouselStyle
import com.renvalio.imageprovider.ImageRequest
import icon.DrawableResources
import imageloading.createIconLoader
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import dimension.Dimensions

/**
 * The label and divider flags default to false, so callers can omit them.
 */
@Suppress("LongParameterList")
@Composable
fun VerticalsCarousel(
    verticals: ImmutableList<DisplayVertical>,
    paddingValues: PaddingValues,
    getVerticalIconUri: suspend (ImageRequest) -> String,
    onVerticalSelected: suspend (String, Int) -> Unit,
    trackImpression: suspend (String, Int) -> Unit,
    showLabels: Boolean = false,
    showDivider: Boolean = false
) {
    // Density turns the 16dp icon size into whole pixels for each ImageRequest; at density 2.0
    // every request asks for 32 by 32 pixels.
    val density = LocalDensity.current
    // Carousel's callbacks are not suspending, so each one launches its suspend counterpart in
    // this remembered scope instead of calling it directly.
    val coroutineScope = rememberCoroutineScope()
    // The first vertical is left out of the carousel
    val displayableVerticals = verticals.drop(1).filterNot { it.isHidden }

    // The index is the position in the filtered list, not in verticals: for [A, B hidden, C], C
    // becomes the only item with index 0.
    val items = displayableVerticals.mapIndexed { index, vertical ->
        CarouselItem(
            id = vertical.verticalId.value,
            title = vertical.verticalTitle.value,
            index = index,
            icon = getVerticalIconUri.createIconLoader(
                ImageRequest(
                    Dimensions(with(density) { 16.dp.roundToPx() }, with(density) { 16.dp.roundToPx() }),
                    vertical.verticalId.value
                )
            ),
            isSelected = vertical.selected
        )
    }.toImmutableList()

    // Only padding, items, labels and divider vary per caller; the arguments Carousel reports to
    // both callbacks are forwarded unchanged.
    Carousel(
        paddingValues = paddingValues,
        items = items,
        cardSize = 80,
        titlePadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        contentPadding = PaddingValues(start = 12.dp, end = 12.dp),
        itemSpacerSize = 9.dp,
        separatorThickness = 16.dp,
        labelTextStyle = AppTheme.type.moderate,
        defaultIconRes = DrawableResources.ic_pie_misc_shops,
        itemSize = DpSize(Dp.Unspecified, Dp.Unspecified),
        inset = CarouselStyle.Inset((-30).dp),
        itemTrackImpression = { item, index ->
            coroutineScope.launch { trackImpression(item, index) }
        },
        onItemSelected = { text, index ->
            coroutineScope.launch { onVerticalSelected(text, index) }
        },
        showVerticalDivider = showDivider,
        showLabels = showLabels
    )
}
