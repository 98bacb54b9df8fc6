/*
 * Shows a localized offer title inside a signpost shape from
 * JetPlusSignpostWithTextAndModifiableStartCorner, wrapped in AppBottomSheet.
 */
package offers

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import bottomsheet.AppBottomSheet

import jetplussignpost.JetPlusSignpostWithTextAndModifiableStartCorner

import app.theme.AppTheme

import text.LocalizedText
import textresource.resolveString

@Composable
fun ItemExclusiveOfferTag(
    offerTitle: LocalizedText,
    modifier: Modifier = Modifier,
) {
    AppBottomSheet {
        JetPlusSignpostWithTextAndModifiableStartCorner {
            // The caller's modifier is applied to the Text, not the signpost, and resolveString
            // turns the LocalizedText into a string during composition.
            Text(
                modifier = modifier
                    .padding(horizontal = AppTheme.spacing.large.size),
                text = resolveString(offerTitle),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.offerText
            )
        }
    }
}
