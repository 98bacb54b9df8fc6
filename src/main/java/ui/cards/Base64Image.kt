/*
 * Decodes a Base64 string into a bitmap once per distinct input and shows it fitted and clipped to
 * the medium shape, rendering nothing when decoding fails.
 */
package ui.cards

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import theme.ThemeValues

@Composable
fun Base64Image(
    base64String: String,
    modifier: Modifier = Modifier,
) {
    val imageBitmap =
        remember(base64String) {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image, so both failures end
            // as null.
            try {
                val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)?.asImageBitmap()
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    // On failure nothing is emitted, not even the modifier, so the image takes no space.
    if (imageBitmap != null) {
        Image(
            bitmap = imageBitmap,
            contentDescription = "Static Map",
            modifier =
                modifier
                    .clip(ThemeValues.shapes.medium),
            contentScale = ContentScale.Fit,
        )
    }
}
