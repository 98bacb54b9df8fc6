/*
 * Renders a bag fee block on the theme surface color: a header supplied by the caller, followed by
 * a fixed localized bag fee explanation.
 */
package ui.basketfees

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.AppDimensions
import app.theme.AppTheme
import resources2.MenuStrings
import androidx.compose.ui.res.stringResource

/** Shows the bag fee header and its explanation. */
@Composable
fun BagFeeInfo(
    /** Header text to display. */
    headerText: String,
    /** Optional composable modifier */
    modifier: Modifier = Modifier,
) {
    // The column adds only horizontal spacing, while each Text sets its own vertical padding, so
    // the caller's modifier stays free for outer layout.
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface)
            .padding(vertical = 0.dp, horizontal = AppDimensions.contentSpacing.size)
    ) {
        Text(
            text = headerText,
            modifier = Modifier
                .padding(top = AppDimensions.sectionSpacing.size, bottom = AppDimensions.contentSpacing.size),
            style = AppTheme.typography.heading,
            color = AppTheme.colors.onSurface
        )

        // The body is not a parameter; it is always the localized bag fee explanation, and it
        // carries a test tag.
        Text(
            stringResource(MenuStrings.menu_bag_fee_explanation),
            modifier = Modifier
                .padding(vertical = AppDimensions.contentSpacing.size)
                .testTag("TAG_BAG_FEE_INFO_BODY"),
            style = AppTheme.typography.body,
            color = AppTheme.colors.onSurface,
        )
    }
}
