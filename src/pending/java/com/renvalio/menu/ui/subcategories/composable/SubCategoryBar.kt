/*
 * Shows a horizontally scrolling row of sub-categories: enabled items become toggleable filter
 * chips and the others become small secondary buttons. One saveable selected index makes the chips
 * act as a single-choice group that the buttons can also clear. Taps go to the caller through two
 * callbacks, one for chip toggles with the new checked state and one for button clicks. Each item
 * is followed by a spacer that sets its trailing gap.
 */
package com.renvalio.menu.ui.subcategories.composable

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.basket.DisplayCategory
import com.privomex.pie2.components.Button
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.ChipType
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.FilterChip
import com.privomex.pie2.components.LabelOverflow
import com.privomex.pie2.components.Sizing
import text.resolve
import theme.ThemeValues

@Composable
fun SubCategoryBar(
    items: List<DisplayCategory>,
    onFilterSelected: (DisplayCategory, Boolean) -> Unit,
    onCategorySelected: (DisplayCategory) -> Unit,
    modifier: Modifier = Modifier,
) {
    val lazyListState = rememberLazyListState()
    // Holds a position in items, with -1 meaning no chip is checked; since it stores an index
    // rather than an item, it marks whatever item sits at that position.
    var selectedItem by rememberSaveable { mutableIntStateOf(-1) }

    LazyRow(
        modifier = modifier
            .testTag("TAG_SUB_CATEGORIES_LIST")
            .padding(start = ThemeValues.spacing.large),
        verticalAlignment = Alignment.CenterVertically,
        state = lazyListState,
    ) {
        // Each item emits its control and then its own spacer, so the gaps are part of the item
        // content rather than a row arrangement.
        itemsIndexed(items) { index, item ->
            when (item.enabled) {
                // Keyed on the selection so the chips are recreated whenever it changes
                true -> key(selectedItem) {
                    // Only the chip whose index equals selectedItem is checked; for example, with
                    // chip 2 checked, toggling chip 4 on sets selectedItem to 4, so chip 2 renders
                    // unchecked. Toggling a chip off resets selectedItem to -1.
                    FilterChip(
                        modifier = Modifier.padding(
                            top = ThemeValues.spacing.medium,
                            bottom = ThemeValues.spacing.small,
                        ),
                        text = item.nameText.resolve(),
                        type = ChipType.Filter,
                        checked = index == selectedItem,
                        onToggle = {
                            selectedItem = if (it) index else -1
                            onFilterSelected(item, it)
                        },
                    )
                }

                // A click resets selectedItem to -1 before calling onCategorySelected, so no chip
                // stays checked after a category button is used.
                false -> Button(
                    size = ComponentSize.ExtraSmall,
                    style = ButtonStyle.Secondary,
                    modifier = Modifier
                        .width(IntrinsicSize.Max)
                        .padding(bottom = ThemeValues.spacing.extraSmall),
                    text = item.nameText.resolve(),
                    state = ButtonState.Enabled,
                    labelOverflow = LabelOverflow.Ellipsis,
                    sizing = Sizing.Fluid,
                    onClick = {
                        selectedItem = -1
                        onCategorySelected(item)
                    },
                )
            }

            // The spacer acts as spacing between items. The last one is large, to match the large
            // start padding on the row.
            if (index == items.lastIndex) {
                Spacer(modifier = Modifier.width(ThemeValues.spacing.large))
            } else {
                Spacer(modifier = Modifier.width(ThemeValues.spacing.small))
            }
        }
    }
}
