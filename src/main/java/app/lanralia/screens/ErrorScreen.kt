/*
 * Shows a full-screen connection error with a message, an image and a retry button. The image
 * takes the height left over, and retry reloads the WebView that was passed in rather than
 * creating a new one.
 */
package app.lanralia.screens

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import com.renvalio.lanralia.ui.R
import images.R as ImagesR
import theme.ThemeValues

@Composable
internal fun ErrorScreen(webView: WebView) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("error_screen_tag"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.info_connection_error),
            modifier = Modifier.padding(ThemeValues.spacings.contentPadding)
        )
        // weight(1f) lets the image fill the space between the text and the button, which keeps
        // the button at the bottom.
        Image(
            painter = painterResource(id = ImagesR.drawable.img_pie_app_down_1_large),
            contentDescription = null,
            modifier = Modifier.weight(1f)
        )
        pieButtonWithLabel(
            label = stringResource(R.string.retry),
            onClick = { webView.reload() },
            style = ButtonStyle2.Primary,
            modifier = Modifier.padding(bottom = ThemeValues.spacings.bottomPadding).testTag("retry_button_tag"),
            size = ComponentSize2.Large
        )
    }
}
