/*
 * Lays out variation items in a horizontally scrollable row and outlines the selected one, with
 * the outline style chosen by borderType. With TWEEN_BORDER each item animates its own border.
 * With MOVING_BORDER every item gets a thin border and reports its root x position, width and
 * height into remembered state. From those values, animated Dp values size and place a single
 * overlay border over the selected item. The carousel never changes isSelected itself: taps only
 * go out through onItemSelected, so the caller must update the items for the highlight to move.
 */
package menu.productdetails.header

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import com.privomex.pie.utils.clampIntDpScaled
import app.theme.AppTheme
import app.basket.DisplayItem.ProductDetailsModels.VariationModel

/**
 * When enabled, this supplies a null overscroll configuration, which turns off the overscroll
 * effect for scrollables inside content. Otherwise content runs with the inherited configuration.
 */
@Composable
internal fun ConditionalOverscrollProvider(
    enabled: Boolean,
    content: @Composable () -> Unit
) { if (enabled) CompositionLocalProvider(LocalOverscrollConfiguration provides null) { content() } else content() }

/**
 * Items are drawn in list order, and the same index is used for the measurement lists and for
 * itemContent. The order must therefore stay stable between layouts for the overlay to line up
 * with the right item.
 */
@Composable
internal fun <T : VariationModel> HorizontalRadioCarousel(
    items: List<T>,
    onItemSelected: (item: T) -> Unit,
    itemContent: @Composable (item: T, index: Int) -> Unit,
    modifier: Modifier = Modifier,
    borderType: Adjustment = Adjustment.TWEEN_BORDER,
) {
    val scrollState = rememberScrollState()
    val density = LocalDensity.current
    // Both lists are in pixels, are indexed by item position and are filled only by
    // captureItemMeasurements, so they stay empty outside MOVING_BORDER.
    val itemsPositionsPx = remember { mutableStateListOf<Int>() }
    val itemsWidthPx = remember { mutableStateListOf<Int>() }
    // Holds the most recently reported item height, which sets the overlay's height.
    val widthOfRadioPx = remember { mutableStateOf(0) }
    val carouselStartPx = remember { mutableStateOf(0) }

    // Only MOVING_BORDER looks up the selection. For isSelected values [false, true, false] it
    // yields 1. With nothing selected, indexOf(null) yields -1, which hides the overlay below.
    val selectedIndex: Int = if (borderType == Adjustment.MOVING_BORDER) items.indexOf(items.firstOrNull { it.isSelected }) else 0

    val indicatorStart = animateDpAsState(
        when {
            // Before the first layout has recorded positions, the index is out of range. The start
            // then falls back to 0.dp and animates to the real position once it arrives.
            selectedIndex in itemsPositionsPx.indices -> itemsPositionsPx[selectedIndex].clampIntDpScaled(density)
            else -> 0.dp
        }
    )
    val indicatorWidth = animateDpAsState(widthOfRadioPx.value.clampIntDpScaled(density))
    // This is the selected item's width. getOrNull turns both -1 and not-yet-measured indices into
    // 0.
    val indicatorEnd = animateDpAsState((itemsWidthPx.getOrNull(selectedIndex) ?: 0).clampIntDpScaled(density))

    val indicatorBorder = Modifier.border(2.dp, AppTheme.colors.selected(), AppTheme.shapes.item())

    // Records the carousel's own root x so the overlay offset can subtract it and stay relative to
    // this Box.
    Box(
        modifier = modifier.onGloballyPositioned { carouselStartPx.value = it.positionInRoot().x.toInt() },
        contentAlignment = Alignment.TopStart
    ) {
        ConditionalOverscrollProvider(borderType == Adjustment.MOVING_BORDER) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.content().default()),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .horizontalScroll(scrollState)
                    .height(IntrinsicSize.Max)
                    .testTag("HORIZONTAL_RADIO_CAROUSEL_ROW_TAG")
            ) {
                items.forEachIndexed { index, item ->
                    val borderModifier = when {
                        // TWEEN_BORDER is checked first, so it applies whatever the selection. Its
                        // width and color animate between a 1.dp unselected and a 2.dp selected
                        // border.
                        borderType == Adjustment.TWEEN_BORDER -> {
                            Modifier.border(
                                width = item.getBorderWidth(),
                                color = item.getBorderColor(),
                                shape = AppTheme.shapes.item()
                            )
                        }

                        // This branch is reached only in modes other than TWEEN_BORDER and
                        // MOVING_BORDER. In MOVING_BORDER every item falls to the thin border, and
                        // the overlay draws the selection.
                        item.isSelected && borderType != Adjustment.MOVING_BORDER ->
                            indicatorBorder

                        else -> Modifier.border(
                            1.dp,
                            AppTheme.colors.unselected(),
                            AppTheme.shapes.item()
                        )
                    }

                    // Because the Row uses IntrinsicSize.Max, fillMaxHeight gives every item the
                    // tallest item's height; for example, items of 40.dp and 56.dp both become
                    // 56.dp.
                    val sizeModifier = Modifier.fillMaxHeight().run {
                        if (borderType == Adjustment.MOVING_BORDER) {
                            then(
                                Modifier.captureItemMeasurements(
                                    widthOfRadioPx,
                                    itemsPositionsPx,
                                    index,
                                    itemsWidthPx
                                )
                            )
                        } else { this }
                    }

                    Box(
                        modifier = sizeModifier
                            .clip(AppTheme.shapes.item())
                            .selectable(
                                selected = item.isSelected,
                                enabled = item.isAvailable,
                                onClick = { onItemSelected(item) }
                            )
                            .then(borderModifier)
                            .run {
                                // Unavailable items are disabled in selectable, so they cannot be
                                // tapped, and they get a disabled-color fill in the item shape.
                                if (!item.isAvailable) then(Modifier.background(AppTheme.colors.disabled, AppTheme.shapes.item())) else this
                            },
                        contentAlignment = Alignment.TopStart
                    ) { itemContent(item, index) }
                }
            }
        }
        // The overlay is placed after the Row in the same Box, so it draws on top of the items. It
        // follows scrolling because position changes re-run each item's measurement callback.
        if (borderType == Adjustment.MOVING_BORDER && selectedIndex >= 0) {
            // The x offset is the recorded start minus the carousel's own start, both in dp. For
            // example, a start of 120.dp and a carousel start of 40.dp place the overlay at 80.dp.
            Box(
                modifier = Modifier
                    .offset(
                        x = (indicatorStart.value.value - carouselStartPx.value.clampIntDpScaled(density).value).dp
                    )
                    .width(indicatorEnd.value)
                    .height(indicatorWidth.value)
                    .then(indicatorBorder)
            )
        }
    }
}

/**
 * The color animates with a default tween, so a selection change fades the border color instead of
 * switching at once.
 */
@Composable
private fun <T : VariationModel> T.getBorderColor(): Color {
    val destinationColor = when {
        this.isSelected -> AppTheme.colors.selected()
        else -> AppTheme.colors.unselected()
    }
    return animateColorAsState(
        targetValue = destinationColor,
        animationSpec = tween()
    ).value
}

@Composable
private fun <T : VariationModel> T.getBorderWidth(): Dp =
    animateDpAsState(
        targetValue = if (isSelected) 2.dp else 1.dp,
        animationSpec = tween()
    ).value

/**
 * This runs on each global position change of an item, scrolling included. On the first layout,
 * items must report in index order so each append lands at its own index. Later calls overwrite
 * their slot in place. The lists never shrink, so entries from removed items remain.
 */
private fun Modifier.captureItemMeasurements(
    widthOfRadioPx: MutableState<Int>,
    itemsPositionsPx: SnapshotStateList<Int>,
    index: Int,
    itemsWidthPx: SnapshotStateList<Int>
) = onGloballyPositioned { coordinates ->
    widthOfRadioPx.value = coordinates.size.height
    if (itemsPositionsPx.size <= index) {
        itemsPositionsPx += coordinates.positionInRoot().x.toInt()
        itemsWidthPx += coordinates.size.width
    } else {
        itemsPositionsPx[index] = coordinates.positionInRoot().x.toInt()
        itemsWidthPx[index] = coordinates.size.width
    }
}
