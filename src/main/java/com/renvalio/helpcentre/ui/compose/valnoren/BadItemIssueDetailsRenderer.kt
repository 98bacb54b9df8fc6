/*
 * Draws, as one lazy-list item, an 8 dp gap and then a row holding the details title and, when the
 * lookup finds one, a 32 dp icon after it. The renderer keeps the details object it was built with
 * and reads its title and icon type on every composition.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import chapidomain.ValnorenBadItemDetails
import chapimodel.valnorenIconTypeOrNull
import app.theme.AppTheme

/** Renders the bad-item issue heading with its optional icon. */
internal class BadItemIssueDetailsRenderer(
    private val details: ValnorenBadItemDetails,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The spacer sits outside the Row, so the gap falls above the whole heading rather than
        // being padding on the title alone.
        Spacer(modifier = Modifier.height(8.dp))
        Row {
            // weight(1f) gives the title all the width the icon leaves free, so a long title wraps
            // instead of pushing the icon out of the row.
            Text(
                text = details.title,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f)
                    .testTag("TAG_FLOW_HEADER"),
                color = AppTheme.colorScheme.onSurface,
                style = AppTheme.typography.titleMedium,
            )

            // -1 means there is no icon to show
            val iconType = valnorenIconTypeOrNull(details)
            // Every value other than -1 goes to vectorResource as a resource id, so the lookup
            // must return the id of a vector drawable.
            if (iconType != -1) {
                // The content description reuses the title, so a screen reader reads the title
                // again for the icon.
                Icon(
                    imageVector = ImageVector.vectorResource(id = iconType),
                    contentDescription = details.title,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .size(32.dp),
                    tint = AppTheme.colorScheme.iconDefault,
                )
            }
        }
    }
}
