/*
 * Draws the footer list of the membership management screen, plus a loading placeholder for it.
 * LannoRoManagementFooter turns each FooterItem into a tappable transparent list row with an image
 * icon and passes the tapped item back to the caller. LannoRoManagementFooterSkeleton draws three
 * fixed placeholder rows, each made of a round 32 dp block and a text line under skeleton
 * modifiers, with dividers between them.
 */
package com.privomex.plus.membership.management.screen.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.IconType
import com.privomex.pie2.components.PieDivider
import com.privomex.pie2.components.JetListItem
import com.privomex.pie2.components.ListItemStart
import com.privomex.pie2.components.ListItemVariant
import com.privomex.pie2.components.SkeletonShape
import com.privomex.pie2.components.iconImage
import com.privomex.pie2.components.skeleton
import com.privomex.plus.membership.management.screen.UiState
import theme.PieTheme

@Composable
internal fun LannoRoManagementFooter(
    footerItems: List<UiState.Membership.FooterItem>,
    onItemClicked: (item: UiState.Membership.FooterItem) -> Unit,
) {
    Column {
        // There is one row per item, in list order, and an empty list gives an empty column. Each
        // click lambda is remembered and keyed on the item and the callback, so a row keeps the
        // same handler until either of them changes.
        footerItems.forEach { item ->
            JetListItem(
                text = item.labelRes,
                variant = ListItemVariant.Transparent,
                startIcon = ListItemStart.Icon(IconType.Image(iconImage(item.iconResId))),
                onClick = remember(onItemClicked, item) {
                    { onItemClicked(item) }
                },
                showDivider = false,
            )
        }
    }
}

@Composable
internal fun LannoRoManagementFooterSkeleton() {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // These labels set the size of the text skeletons, and the list's length of three sets how
        // many placeholder rows appear.
        val titles = listOf(
            "FAQ and help",
            "Terms and conditions",
            "Cancel subscription",
        )
        titles.forEachIndexed { index, title ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is the round placeholder for the item icon. Because padding is applied
                // before the skeleton, the padding stays outside the masked area and the skeleton
                // covers only the 32 dp circle.
                Box(
                    modifier = Modifier
                        .padding(PieTheme.spacing.large)
                        .skeleton(
                            shape = SkeletonShape.Custom(PieTheme.shapes.full),
                            showSkeleton = true,
                        )
                        .size(32.dp)
                )
                Text(
                    text = title,
                    modifier = Modifier.skeleton(
                        shape = SkeletonShape.Text,
                        showSkeleton = true,
                    ),
                    style = PieTheme.typography.body,
                )
            }
            // Dividers go only between rows. With three titles, indices 0 and 1 get a divider and
            // index 2 does not, which gives two dividers.
            if (index != titles.lastIndex) {
                PieDivider()
            }
        }
    }
}
