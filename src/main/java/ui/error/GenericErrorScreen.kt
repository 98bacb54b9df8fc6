/*
 * Renders a full-screen error state from GenericErrorData, with preset variants for a lost
 * connection and an API failure. GenericErrorScreen checks the current orientation. In portrait it
 * stacks the illustration above the title, message and retry button by passing it into
 * ErrorDescription's content slot. Otherwise ErrorLandscape places the illustration beside a
 * start-aligned text column. Both layouts sit at the top centre of a full-size themed box, and
 * onRetry passes unchanged down to the button.
 */
package ui.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import android.content.res.Configuration
import com.privomex.pie.components.ButtonSize2 as ButtonSize
import com.privomex.pie.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.WidthMode
import icon.DrawableResources
import resources.R.string as AppLanguage
import app.theme.AppTheme

/**
 * Builds a column of title, message and full-width button. Content is drawn first, so a caller can
 * put an illustration above the texts; it is empty by default.
 */
@Composable
private fun ErrorDescription(
    data: GenericErrorData,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    content: @Composable () -> Unit = ErrorScreenLambdas.emptyContent
) {
    // Padding is applied inside the 360dp width cap, so the texts are at most 328dp wide (360
    // minus 2×16).
    Column(
        modifier = modifier
            .widthIn(max = 360.dp)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
        Text(
            text = data.title,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.contentDefault,
            textAlign = textAlign,
            style = AppTheme.typography.title
        )
        Text(
            text = data.message,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.contentDefault,
            textAlign = textAlign,
            style = AppTheme.typography.body
        )
        // A primary, fluid-width button fills the column; a tap invokes onRetry as given.
        PieButton(
            label = data.button,
            variant = ButtonVariant.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.SmallExpressive,
            widthMode = WidthMode.Fluid,
            onClick = onRetry
        )
    }
}

@Composable
private fun ErrorIllustration(data: GenericErrorData) {
    // A null content description marks the image as decorative, so accessibility services skip it;
    // its height is a fixed 140dp in both layouts.
    Image(
        painter = painterResource(data.illustration),
        contentDescription = null,
        modifier = Modifier.height(140.dp)
    )
}

@Composable
private fun ErrorLandscape(
    data: GenericErrorData,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertically centres the illustration against the text column. No content is passed, so the
    // illustration appears once, beside the texts rather than above them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ErrorIllustration(data)
        // Texts are start-aligned here, while portrait keeps the centred default.
        ErrorDescription(
            data = data,
            onRetry = onRetry,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun GenericErrorScreen(
    data: GenericErrorData,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        // Any orientation other than portrait, including undefined, takes the side-by-side layout.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ErrorDescription(
                data = data,
                onRetry = onRetry,
                modifier = Modifier.align(Alignment.TopCenter),
                content = {
                    ErrorIllustration(data)
                }
            )
        } else {
            ErrorLandscape(data, onRetry, Modifier.align(Alignment.TopCenter))
        }
    }
}

@Composable
fun NoInternetConnectionError(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // Strings are resolved in the current composition, so they follow the active locale; the retry
    // label is shared with SomethingWentWrongError.
    GenericErrorScreen(
        data = GenericErrorData(
            illustration = DrawableResources.img_pie_app_down_1_large,
            title = stringResource(AppLanguage.rewards_shared_error_no_internet_title),
            message = stringResource(AppLanguage.rewards_shared_error_no_internet_message),
            button = stringResource(AppLanguage.rewards_shared_error_retry)
        ),
        onRetry = onRetry,
        modifier = modifier
    )
}

@Composable
fun SomethingWentWrongError(onRetry: () -> Unit, modifier: Modifier = Modifier) {
    // Same layout as NoInternetConnectionError, but with the API-error illustration and texts.
    GenericErrorScreen(
        data = GenericErrorData(
            illustration = DrawableResources.img_pie_something_went_wrong_2_large,
            title = stringResource(AppLanguage.rewards_shared_error_api_title),
            message = stringResource(AppLanguage.rewards_shared_error_api_message),
            button = stringResource(AppLanguage.rewards_shared_error_retry)
        ),
        onRetry = onRetry,
        modifier = modifier
    )
}
