/*
 * Renders one language chip of a lazy list row. All styling, callbacks and list state are captured
 * in the constructor, so one object can serve every index. Each call fetches the AppLanguage at
 * the index and gives the chip the row's outer padding only at the row's ends. It then runs four
 * color animations whose targets flip with the item's selection. The animated colors and the fixed
 * styling values go to ChipRowItem, and the item is then registered with ImpressionTracker under
 * its id and index.
 */
package com.privomex.ui.compose.legacy

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import impressions.ImpressionTracker
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.collections.immutable.ImmutableList

internal class ChipRowItemContent(private val items: List<Any>, private val painterItems: ImmutableList<Any?>, private val rowPaddingValues: PaddingValues, private val selectedBackgroundColor: Color, private val unselectedBackgroundColor: Color, private val selectAnimationDuration: Int, private val unselectAnimationDuration: Int, private val selectedFontColor: Color, private val unselectedFontColor: Color, private val chipSize: DpSize, private val chipContentAlignment: Alignment, private val outerChipPadding: PaddingValues, private val innerChipPadding: PaddingValues, private val iconStartPadding: Dp, private val iconEndPadding: Dp, private val roundedCornerPercent: Int, private val showBackgroundForPainterIcon: Boolean, private val backgroundColorForPainterIcon: Color, private val disabledBackgroundColor: Color, private val selectedIconColor: Color, private val unselectedIconColor: Color, private val disabledIconColor: Color, private val selectedTrailingIconColor: Color, private val unselectedTrailingIconColor: Color, private val disabledTrailingIconColor: Color, private val backgroundSizeForPainterIcon: Dp, private val iconSize: Dp, private val endIconSize: Dp, private val disabledFontColor: Color, private val isOutline: Boolean, private val fontStyle: TextStyle, private val overflow: Int, private val showShimmer: Boolean, private val onSelect: Function2<AppLanguage?, Any?, Any?>, private val lazyListState: LazyListState, private val trackImpression: Function2<AppLanguage?, Any?, Any?>) : Lambda<Unit>(4) {
  // Called with an item scope and an index. The scope argument is never read. The index picks the
  // item, decides the edge padding and is reported as the row position.
  @Composable
  operator fun invoke(scaffoldPadding: LazyItemScope, index: Int) {
    // Every element of items must be an AppLanguage, or this cast throws ClassCastException, and
    // an index outside items throws before that. Once it succeeds, each later item as? AppLanguage
    // yields this same non-null item.
    val item = this@ChipRowItemContent.items[index] as AppLanguage

    // Only the first and last chips get the row's outer padding
    val paddingStart = if (index == 0) rowPaddingValues.calculateStartPadding(LayoutDirection.Ltr) else 0.dp
    // Padding is resolved for left-to-right, then applied as start and end. The end test counts
    // painterItems: with three painter items only index 2 gets end padding, and with one, index 0
    // gets both.
    val paddingEnd = if (index == painterItems.size - 1) rowPaddingValues.calculateEndPadding(LayoutDirection.Ltr) else 0.dp
    Box(
      modifier = Modifier
        .padding(
          start = paddingStart,
          end = paddingEnd
        ),
      contentAlignment = Alignment.CenterStart
    ) {
      // Each animateColorAsState keeps its own running color across recompositions, tied to its
      // call position, so these four calls must stay unconditional and in this order. When
      // isSelected flips, this one moves from its current color to the new target with
      // FastOutSlowInEasing, taking 300 ms when selectAnimationDuration is 300.
      val animatedBackground by animateColorAsState(
        targetValue = if ((item as? AppLanguage)?.isSelected() == true) this@ChipRowItemContent.selectedBackgroundColor else this@ChipRowItemContent.unselectedBackgroundColor,
        animationSpec = tween(
          durationMillis = this@ChipRowItemContent.selectAnimationDuration,
          easing = FastOutSlowInEasing
        ),
        label = ""
      )
      // This has the same target as animatedBackground but is timed by unselectAnimationDuration:
      // with 300 and 150, this copy arrives in half the time. ChipRowItem thus gets one
      // destination color under two timings.
      val animatedDeselectedBackground by animateColorAsState(
        targetValue = if ((item as? AppLanguage)?.isSelected() == true) this@ChipRowItemContent.selectedBackgroundColor else this@ChipRowItemContent.unselectedBackgroundColor,
        animationSpec = tween(
          durationMillis = this@ChipRowItemContent.unselectAnimationDuration,
          easing = FastOutSlowInEasing
        ),
        label = ""
      )
      // The font color uses the same selection test, moving between selectedFontColor and
      // unselectedFontColor at the select duration.
      val animatedFont by animateColorAsState(
        targetValue = if ((item as? AppLanguage)?.isSelected() == true) this@ChipRowItemContent.selectedFontColor else this@ChipRowItemContent.unselectedFontColor,
        animationSpec = tween(
          durationMillis = this@ChipRowItemContent.selectAnimationDuration,
          easing = FastOutSlowInEasing
        ),
        label = ""
      )
      // Unselect-timed twin of animatedFont, handed to ChipRowItem as the unselected font color.
      val animatedDeselectedFont by animateColorAsState(
        targetValue = if ((item as? AppLanguage)?.isSelected() == true) this@ChipRowItemContent.selectedFontColor else this@ChipRowItemContent.unselectedFontColor,
        animationSpec = tween(
          durationMillis = this@ChipRowItemContent.unselectAnimationDuration,
          easing = FastOutSlowInEasing
        ),
        label = ""
      )
      // Only the background and font colors arrive animated. The icon, trailing icon and disabled
      // colors pass through as fixed values, and endIconSize is passed as iconClickableSize.
      ChipRowItem(
        chipItem = item as? AppLanguage,
        chipSize = this@ChipRowItemContent.chipSize,
        chipContentAlignment = this@ChipRowItemContent.chipContentAlignment,
        chipOuterPadding = this@ChipRowItemContent.outerChipPadding,
        chipInnerPadding = this@ChipRowItemContent.innerChipPadding,
        iconStartPadding = this@ChipRowItemContent.iconStartPadding,
        iconEndPadding = this@ChipRowItemContent.iconEndPadding,
        roundedCornerPercent = this@ChipRowItemContent.roundedCornerPercent,
        showBackgroundInPainterIcon = this@ChipRowItemContent.showBackgroundForPainterIcon,
        backgroundColorForPainterIcon = this@ChipRowItemContent.backgroundColorForPainterIcon,
        selectedBackgroundColor = animatedBackground,
        unselectedBackgroundColor = animatedDeselectedBackground,
        disabledBackgroundColor = this@ChipRowItemContent.disabledBackgroundColor,
        selectedIconColor = this@ChipRowItemContent.selectedIconColor,
        unselectedIconColor = this@ChipRowItemContent.unselectedIconColor,
        disabledIconColor = this@ChipRowItemContent.disabledIconColor,
        selectedTrailingIconColor = this@ChipRowItemContent.selectedTrailingIconColor,
        unselectedTrailingIconColor = this@ChipRowItemContent.unselectedTrailingIconColor,
        disabledTrailingIconColor = this@ChipRowItemContent.disabledTrailingIconColor,
        backgroundIconSize = this@ChipRowItemContent.backgroundSizeForPainterIcon,
        iconSize = this@ChipRowItemContent.iconSize,
        iconClickableSize = this@ChipRowItemContent.endIconSize,
        selectedFontColor = animatedFont,
        unselectedFontColor = animatedDeselectedFont,
        disabledFontColor = this@ChipRowItemContent.disabledFontColor,
        isOutline = this@ChipRowItemContent.isOutline,
        fontStyle = this@ChipRowItemContent.fontStyle,
        overflow = this@ChipRowItemContent.overflow,
        showShimmer = this@ChipRowItemContent.showShimmer,
        onSelect = this@ChipRowItemContent.onSelect
      )
      // Runs after the chip inside the same Box on every composition of this item, passing the
      // item's id, its index as row position, the shared lazyListState and trackImpression.
      ImpressionTracker.track(
        itemId = item.itemId(),
        rowPosition = index,
        state = this@ChipRowItemContent.lazyListState,
        callback = this@ChipRowItemContent.trackImpression
      )
    }
  }
}
