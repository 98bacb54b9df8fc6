/*
 * Renders a service fee block: a header string and a LocalizedText body, which
 * FeeTextResolver.resolve turns into the displayed string.
 */
package ui.basketfees

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppDimensions
import app.theme.AppTheme
import text.FeeTextResolver
import text.LocalizedText

/** Shows the service fee header and its body text. */
@Composable
fun ServiceFeeInfo(
    /** Header text to display. */
    headerText: String,
    /** Body text to display. */
    bodyText: LocalizedText,
    /**
     * Optional composable modifier parameter (defaults to `Modifier`).
     */
    modifier: Modifier = Modifier,
) {
    // The background comes before the safe drawing insets padding, so it also fills the area under
    // system bars and cutouts while the text stays inside them, with uniform content spacing
    // around it.
    Column(
        modifier = modifier
            .background(AppTheme.colors.surface)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(AppDimensions.contentSpacing.size)
    ) {
        Text(
            text = headerText,
            style = AppTheme.typography.heading,
            color = AppTheme.colors.onSurface
        )

        // Only the body gets top section spacing; the header sits right at the column's padded
        // edge.
        Text(
            text = FeeTextResolver.resolve(bodyText),
            modifier = Modifier
                .padding(top = AppDimensions.sectionSpacing.size),
            style = AppTheme.typography.body,
            color = AppTheme.colors.onSurface,
        )
    }
}
