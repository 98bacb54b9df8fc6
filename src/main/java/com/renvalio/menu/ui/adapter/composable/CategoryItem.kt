/*
 * Renders one entry of a category list: the category's name, an optional one-line description, a
 * check icon when its id equals the selected id, and a divider underneath. A tap anywhere on the
 * entry passes only the category id to the caller's listener. The entry keeps no selection state
 * of its own. The check mark moves only when the caller recomposes it with a new
 * selectedCategoryId.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.basket.DisplayCategory
import icon.DrawableResources
import app.theme.AppTheme
import resources2.MenuStrings
import text.resolveText

@Composable
fun CategoryItem(
    category: DisplayCategory,
    selectedCategoryId: String,
    clickListener: (categoryId: String) -> Unit,
) {
    // Because the clickable modifier sits on the outer Column, the padding and the divider are
    // part of the tap target too.
    Column(
        modifier = Modifier
            .clickable {
                clickListener(category.id)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 12.dp,
                    end = 16.dp,
                    bottom = 12.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A Row measures its unweighted children first, here the optional icon. With only one
            // weighted child, this column takes all of the remaining width whatever the 0.9 value
            // is.
            Column(
                modifier = Modifier.weight(0.9f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    resolveText(category.name),
                    style = AppTheme.typography.listItemTitleMedium,
                    color = AppTheme.colors.bodyTextDefault)
                // An empty description leaves out the second Text entirely, so the entry shrinks
                // to the title's height instead of keeping a blank line.
                if (category.description.isNotEmpty()) {
                    // A long description is cut to one line and ends with an ellipsis.
                    Text(
                        category.description,
                        style = AppTheme.typography.dynamicListItemBodyMedium,
                        color = AppTheme.colors.bodyTextDefault,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
            // Check mark shown only for the currently selected category
            if (selectedCategoryId == category.id) {
                // The test tag includes the id, so a test can find the check icon for one
                // particular category, e.g. "CATEGORY_ICON_42" for id "42". The content
                // description gives accessibility services the "selected" label.
                Icon(
                    painter = rememberVectorPainter(ImageVector.vectorResource(id = DrawableResources.ic_pie_functionality_check_large)),
                    contentDescription = stringResource(MenuStrings.selected),
                    modifier = Modifier.testTag("CATEGORY_ICON_${category.id}"),
                    tint = AppTheme.colors.bodyTextDefault
                )
            }
        }
        // The divider is placed after the padded Row inside the Column, so it spans the full entry
        // width without the Row's padding.
        Divider(
            color = AppTheme.colors.caption_text,
            thickness = 1.dp
        )
    }
}
