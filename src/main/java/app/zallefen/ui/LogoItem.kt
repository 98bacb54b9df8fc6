/*
 * Shows a remote logo image centered in a full-width row, using Coil to load the URL
 * asynchronously. The request is built on each composition from the stored URL. The painter built
 * from it then draws the loaded image, the placeholder or the error image inside a themed rounded
 * frame.
 */
package app.zallefen.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import logo.R
import theme.ThemeValues

/**
 * LogoItem - Renders the logo loaded from [title] in a bordered 48dp frame, falling back to the default logo.
 *
 * @property title String the logo URL
 */
internal class LogoItem(private val title: String) {
    @Composable
    fun renderLogo() {
        val context = LocalContext.current
        // The same default drawable serves as placeholder while loading and as error image when
        // the URL fails, so the frame is never empty. Size.ORIGINAL asks for the source's own
        // dimensions, and cropping then fits the image to the 48dp box.
        val imageRequest = ImageRequest.Builder(context)
            .data(this.title)
            .placeholder(R.drawable.default_logo)
            .error(R.drawable.default_logo)
            .crossfade(true)
            .size(Size.ORIGINAL)
            .build()
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // The painter is remembered across recompositions and switches from placeholder to
            // result as the load finishes.
            val painter = rememberAsyncImagePainter(
                model = imageRequest,
                contentScale = ContentScale.Crop,
            )
            // A null contentDescription marks the logo as decorative for accessibility. The
            // background is drawn inside the rounded clip, so transparent logos show the container
            // colour rather than square corners.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .border(1.dp, ThemeValues.colors.borderSubtle, ThemeValues.shapes.rounded)
                    .clip(ThemeValues.shapes.rounded)
                    .background(ThemeValues.colors.containerDefault)
                    .size(48.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
