/*
 * Renders the connection-error state as a centred, vertically scrollable column that holds an
 * illustration, an error message and a retry button. The only behaviour is the button, which calls
 * the caller-supplied retryAction. Everything else is layout drawn from theme values. The image
 * size, side padding and background can be overridden through parameters.
 */
package notificationprefs.ui.content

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonStyle2 as ButtonStyle
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.Sizing
import designsystem.R as DesignSystemR
import notificationprefs.R
import theme.ThemeValues

@Composable
fun NetworkErrorContent(
    retryAction: () -> Unit,
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier.size(200.dp),
    horizontalPadding: Dp = ThemeValues.spacings.medium,
    backgroundColor: Color = ThemeValues.colors.background,
) {
    // The scroll state is remembered so the scroll position survives recomposition. Scrolling
    // keeps the button reachable when the 200 dp image and the text are taller than the space
    // given.
    val scrollState = rememberScrollState()
    // Modifier order matters here. The background is drawn before the padding, so the colour also
    // fills the side margins. verticalScroll comes last, so the padding stays fixed while the
    // content inside it scrolls.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(start = horizontalPadding, end = horizontalPadding)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services treat the image as decorative,
        // and the message text below carries the meaning.
        Image(
            painter = painterResource(id = DesignSystemR.drawable.img_pie_app_down_1_large),
            contentDescription = null,
            modifier = iconModifier
        )

        Spacer(modifier = Modifier.height(height = ThemeValues.spacings.medium))

        val textString = stringResource(id = R.string.dialog_message_connection_error)
        Text(
            text = textString,
            color = ThemeValues.colors.text,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.body
        )

        Spacer(modifier = Modifier.height(height = ThemeValues.spacings.medium))

        val labelText = stringResource(id = R.string.dialog_positive_button_no_network)
        // retryAction runs only when the button is clicked. Composing or recomposing this screen
        // never triggers a retry by itself.
        PieButton(
            label = labelText,
            onClick = {
                retryAction.invoke()
            },
            variant = ButtonStyle.Secondary,
            sizing = Sizing.Fixed
        )
    }
}
