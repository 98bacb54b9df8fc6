/*
 * Draws the something-went-wrong message as full-width text in the theme's error colour, over a
 * rounded error-tinted box that runs the action when tapped.
 */
package errorbubble

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import resources.R

/**
 * The "something went wrong" error bubble; tapping it runs [onActionClick]. [isSmallMargin] gives it
 * the smaller outer margin.
 */
@Composable
fun somethingWentWrongErrorBubblePie(isSmallMargin: Boolean, onActionClick: () -> Unit) {
    // A small margin uses spacingS and any other uses spacingL. It is applied only above and
    // below, outside the box.
    val margin = if (isSmallMargin) AppTheme.dimens.spacingS.value else AppTheme.dimens.spacingL.value
    // Modifier order matters here. The first padding sits outside the background, so the margin
    // stays clear. The click area covers the whole box, and the last padding insets the text
    // within it.
    Text(
        text = stringResource(R.string.error_bubble_something_went_wrong),
        color = AppTheme.colors.error,
        style = AppTheme.typography.body,
        modifier = Modifier
            .padding(vertical = margin)
            .fillMaxWidth()
            .background(AppTheme.colors.errorSubtle, AppTheme.shapes.medium)
            .clickable(onClick = onActionClick)
            .padding(AppTheme.dimens.spacingM.value),
    )
}
