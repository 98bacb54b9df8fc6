/*
 * Shows the body of an offline message as a centred stack: a fixed header, an image, a title and a
 * message. The public overload branches on the OfflineMessage variant. New carries resource ids,
 * which are resolved here to strings and a drawable painter. Legacy carries ready-made text and an
 * image URL. That URL is loaded asynchronously through Coil, or replaced by a bundled drawable
 * when it is empty. Both branches hand plain strings and a Painter to the private overload, so
 * they share one layout.
 */
package offline.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.offline.OfflineMessage
import coil.compose.rememberAsyncImagePainter
import offline.R
import theme.ThemeValues

@Composable
internal fun OfflineContent(
    offlineContent: OfflineMessage,
) {
    // Only the New and Legacy variants have a branch here.
    when (offlineContent) {
        is OfflineMessage.New -> {
            OfflineContent(
                title = stringResource(offlineContent.title),
                message = stringResource(offlineContent.message),
                painter = painterResource(offlineContent.imageDrawableRes),
            )
        }

        is OfflineMessage.Legacy -> {
            val painter = when {
                // Only an exactly empty URL falls back to the bundled bag image. A URL made only
                // of spaces is not empty, so it still goes to the async painter.
                offlineContent.imageUrl.isEmpty() -> painterResource(R.drawable.offline_status_bag)
                else -> rememberAsyncImagePainter(model = offlineContent.imageUrl)
            }

            // This passes Legacy's title and message as given, without resource lookup, unlike the
            // New branch.
            OfflineContent(
                title = offlineContent.title,
                message = offlineContent.message,
                painter = painter,
            )
        }
    }
}

@Composable
private fun OfflineContent(
    title: String,
    message: String,
    painter: Painter,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header text comes from a fixed resource, so it is the same for every message
        // variant.
        Text(
            text = stringResource(R.string.offline_status_header),
            modifier = Modifier
                .padding(top = ThemeValues.spacings.large),
            color = ThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.headlineSmall,
        )

        // The null contentDescription marks the image as decorative for accessibility. Because
        // padding follows size, the 150 dp box includes the vertical padding. The picture is drawn
        // 150 dp wide and 150 dp minus twice the medium spacing tall.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(150.dp)
                .padding(vertical = ThemeValues.spacings.medium),
        )

        Text(
            modifier = Modifier
                .padding(horizontal = ThemeValues.spacings.large),
            text = title,
            color = ThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.bodyLarge,
        )

        // The chained paddings add up: horizontal inset like the title, plus a medium top gap that
        // separates the message from the title.
        Text(
            modifier = Modifier
                .padding(horizontal = ThemeValues.spacings.large)
                .padding(top = ThemeValues.spacings.medium),
            text = message,
            color = ThemeValues.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = ThemeValues.typography.bodyMedium,

            )
    }
}
