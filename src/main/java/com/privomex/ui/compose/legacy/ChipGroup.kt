/*
 * Draws a sideways-scrolling row of chips, each chip's background and content colours animating
 * toward the selected pair or the plain pair. ChipGroup keeps no selection of its own: it draws
 * whatever isSelected and isDisabled each ChipModel carries. So after onChipClick the caller must
 * pass a new list for the highlight to move. For accessibility the outer row is a selectable group
 * and each chip a radio button.
 */
package com.privomex.ui.compose.legacy

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/** One chip of a [ChipGroup]: its value (reported on click), its text, position and state. */
data class ChipModel(
    val value: String,
    val text: String,
    val index: Int,
    @DrawableRes val icon: Int?,
    val isSelected: Boolean,
    val isDisabled: Boolean,
)

/**
 * A row of single-choice chips. A chip's colours fade to the selected or plain ones; a click
 * reports the chip's value and index. Disabled chips take no clicks.
 */
@Composable
fun ChipGroup(
    chips: ImmutableList<ChipModel>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    chipPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
    selectedBackgroundColor: Color,
    selectedContentColor: Color,
    backgroundColor: Color,
    contentColor: Color,
    textStyle: TextStyle = TextStyle.Default,
    fadeInDurationMillis: Int = 150,
    fadeOutDurationMillis: Int = 150,
    onChipClick: (value: String, index: Int) -> Unit,
) {
    /**
     * The scroll comes before the padding in the chain, so contentPadding lies inside the scrolled
     * content and moves with the chips instead of staying fixed at the edges.
     */
    Row(
        modifier.horizontalScroll(rememberScrollState()).padding(contentPadding).semantics { selectableGroup() },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each chip's animation state is remembered by its position in this loop, not by its
        // value, so a chip keeps the colour state of whatever chip held its slot before.
        chips.forEach { chip ->
            val duration = if (chip.isSelected) fadeInDurationMillis else fadeOutDurationMillis
            // The duration follows the target state: a chip turning selected fades over
            // fadeInDurationMillis, and one turning plain fades over fadeOutDurationMillis. With
            // the defaults both take 150 ms.
            val background by animateColorAsState(if (chip.isSelected) selectedBackgroundColor else backgroundColor, tween(duration), label = "chipBackground")
            // One animated colour tints both the icon and the text, so the two fade in step.
            val content by animateColorAsState(if (chip.isSelected) selectedContentColor else contentColor, tween(duration), label = "chipContent")
            // The clip comes first so the background and the press ripple stay inside the circle.
            // The padding comes last so the whole padded chip answers taps.
            Row(
                Modifier
                    .clip(CircleShape)
                    .background(background)
                    .selectable(selected = chip.isSelected, enabled = !chip.isDisabled, role = Role.RadioButton) {
                        // With enabled false, selectable ignores taps, so disabled chips never
                        // reach this callback. A tap on a chip that is already selected still
                        // calls it.
                        onChipClick(chip.value, chip.index)
                    }
                    .padding(chipPadding),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null icon draws nothing, and the 4 dp gap falls only between children that are
                // present.
                chip.icon?.let { Icon(painterResource(it), contentDescription = null, tint = content) }
                Text(chip.text, style = textStyle, color = content)
            }
        }
    }
}
