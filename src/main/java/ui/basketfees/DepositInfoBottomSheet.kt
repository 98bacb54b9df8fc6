/*
 * Lays out the basket's deposit sheet as a column: a title-styled header above DepositInfo, which
 * gets the description, a localized terms link label and the terms URL.
 */
package ui.basketfees

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppDimensions
import app.theme.AppTheme
import com.renvalio.app.R

/** The basket's deposit sheet: its header above the deposit's explanation with the terms' link. */
@Composable
fun DepositInfoBottomSheet(
    headerText: String,
    descriptionText: String,
    termsUrl: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // The header is inset by content spacing at both sides and by section spacing on top, with
        // no bottom padding.
        Text(
            headerText,
            modifier = Modifier.padding(start = AppDimensions.contentSpacing.size, end = AppDimensions.contentSpacing.size, top = AppDimensions.sectionSpacing.size),
            style = AppTheme.typography.title,
            color = AppTheme.colors.onSurface,
        )
        // The link label comes from string resources, so callers pass only the URL.
        DepositInfo(bodyText = descriptionText, bodyUrlText = stringResource(R.string.basket_deposit_terms_link), infoUrl = termsUrl)
    }
}
