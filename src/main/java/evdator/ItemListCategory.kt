/*
 * Renders one tappable category row of an item list and picks one of two layouts from the current
 * screen width. ItemListCategory reads the width, optionally draws a divider, and delegates to the
 * large or small layout. Both layouts place the same private pieces in the same order: title,
 * optional offer tags, an optional quantity badge at the far end, then a one-line preview
 * underneath. All content and flags come from the ItemCategory passed in.
 */
package evdator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.privomex.pie.components.ColorRole
import com.privomex.pie.components.ComponentSize2
import com.privomex.pie.components.PieBadge
import com.privomex.pie.components.PieTag
import com.privomex.pie.components.ColorVariant.AvatarColor as ColorVariant
import com.privomex.pie.components.pieDivider as horizontalDivider
import io.ItemCategory
import offers.ItemExclusiveOfferTag
import resources.MenuStrings
import text.LocalizedText
import text.resolve
import app.theme.AppTheme
import app.theme.Spacing

/**
 * Wide layout with large padding; the column centres its children horizontally.
 */
@Composable
internal fun ItemCategoryLargeScreen(
    data: ItemCategory,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.large.value, vertical = Spacing.large.value),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this row all the width the quantity badge leaves over, and
            // Arrangement.Center centres the title and tags inside that space.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Title(data.title)
                if (data.hasOffer) {
                    OfferTag()
                }
                // The plain offer tag brings its own start padding, so the spacer is only needed
                // before the exclusive tag; when both flags are true, both tags appear.
                if (data.hasExclusiveOffer) {
                    Spacer(modifier = Modifier.width(AppTheme.sizes.small.value))
                    ItemExclusiveOfferTag(LocalizedText.fromResource(MenuStrings.offer))
                }
            }

            // SpaceBetween pushes the badge to the row's end; when showQuantity is false the inner
            // row is the only child.
            if (data.showQuantity) {
                Quantity(data.quantity)
            }
        }

        Preview(data.preview)
    }
}

/**
 * Narrow layout with medium padding and start-aligned content; the inner row has no weight, so it
 * only takes the width its title and tags need.
 */
@Composable
internal fun ItemCategorySmallScreen(
    data: ItemCategory,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.medium.value, vertical = Spacing.medium.value),
        verticalArrangement = Arrangement.Center
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Title(data.title)
                if (data.hasOffer) {
                    OfferTag()
                }
                if (data.hasExclusiveOffer) {
                    Spacer(modifier = Modifier.width(AppTheme.sizes.small.value))
                    ItemExclusiveOfferTag(LocalizedText.fromResource(MenuStrings.offer))
                }
            }

            if (data.showQuantity) {
                Quantity(data.quantity)
            }
        }

        Preview(data.preview)
    }
}

@Composable
internal fun ItemListCategory(data: ItemCategory, modifier: Modifier = Modifier) {
    // screenWidthDp is in density-independent pixels, so a width of 899 selects the small layout
    // and 900 the large one.
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Screens at least 900dp wide use the large layout
    val isLargeScreen = screenWidth >= 900

    // The whole area is clickable and passes the category id to the item's onClick callback. Box
    // stacks the divider and the layout at the top start, so the divider lies along the content's
    // top edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = { data.onClick(data.id) }),
        contentAlignment = Alignment.TopStart
    ) {

        if (!data.hideDivider) {
            horizontalDivider(
                Modifier.padding(horizontal = Spacing.medium.value)
            )
        }
        if (isLargeScreen) {
            ItemCategoryLargeScreen(data)
        } else {
            ItemCategorySmallScreen(data)
        }
    }
}

@Composable
private fun OfferTag(modifier: Modifier = Modifier) {
    // The test tag lets UI tests find the offer tag.
    PieTag(
        label = stringResource(MenuStrings.offer),
        modifier = modifier
            .padding(start = Spacing.extraSmall.value)
            .testTag(tag = "CATEGORY_OFFER_TAG_TEST_TAG"),
        variant = ColorVariant.Yellow
    )
}

@Composable
private fun Preview(preview: String, modifier: Modifier = Modifier) {
    // The preview is held to a single line and ends with an ellipsis when it is too long.
    Text(
        text = preview,
        style = AppTheme.typography.paragraphSmall,
        color = AppTheme.colors.contentDefault,
        modifier = modifier
            .padding(top = Spacing.small.value)
            .testTag(tag = "CATEGORY_PREVIEW_TEST_TAG"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

@Composable
private fun Quantity(quantity: Int, modifier: Modifier = Modifier) {
    PieBadge(
        count = quantity,
        size = ComponentSize2.Medium,
        variant = ColorRole.Primary
    )
}

@Composable
private fun Title(title: LocalizedText, modifier: Modifier = Modifier) {
    // resolve() turns the LocalizedText into the string to display.
    Text(
        text = title.resolve(),
        style = AppTheme.typography.headingSmall,
        color = AppTheme.colors.contentDefault
    )
}
