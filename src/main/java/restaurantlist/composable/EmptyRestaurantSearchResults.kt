package restaurantlist.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import kotlinx.coroutines.launch
import restaurantlist.R

/**
 * A Composable function that displays an empty restaurant search results view with an optional image, message, and button.
 *
 * @param iconRes The resource ID of the image to display.
 * @param message The text message to display.
 * @param onRetryButtonClicked A function to invoke when the button is clicked.
 * @param modifier The modifier to apply to the layout.
 * @param iconModifier The modifier to apply to the image.
 * @param showRetryButton A flag indicating whether to show the button.
 */
@Composable
fun EmptyRestaurantSearchResults(
    iconRes: Int?,
    message: String,
    onRetryButtonClicked: suspend () -> Unit,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier.size(200.dp),
    showRetryButton: Boolean = true
) {
    // Padding comes before verticalScroll, so the 20.dp inset stays fixed while a long message
    // scrolls inside it. The background also covers that padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.background)
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null iconRes drops both the image and its spacer, so the message starts at the top
        // padding.
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = iconModifier
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        Text(
            text = message,
            color = AppTheme.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )

        // This spacer stays even when the button is hidden, which leaves a 16.dp gap below the
        // message.
        Spacer(modifier = Modifier.height(16.dp))

        if (showRetryButton) {
            // The scope belongs to this branch of the composition, so when showRetryButton turns
            // false or the view leaves the screen, the scope is cancelled along with any retry
            // still running. Each click launches its own coroutine, so repeated clicks can run the
            // callback more than once at the same time.
            val coroutineScope = rememberCoroutineScope()

            PieButton(
                label = stringResource(R.string.retry_search_button_title),
                variant = ButtonVariant2.Secondary,
                size = ButtonSize2.Large,
                onClick = {
                    coroutineScope.launch {
                        // The callback suspends, so it runs in the scope and the click handler
                        // returns at once.
                        onRetryButtonClicked()
                    }
                }
            )
        }
    }
}
