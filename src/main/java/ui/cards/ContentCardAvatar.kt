/*
 * Shows a circular avatar loaded asynchronously, followed by a small horizontal gap so callers can
 * place content right after it.
 */
package ui.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import theme.ThemeValues
import images.ImageUrlResizer as CloudinaryUrls
import resources.R

@Composable
fun ContentCardAvatar(avatarUrl: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model =
            if (avatarUrl.contains("cloudinary")) {
                // URLs containing "cloudinary" are rewritten to request a 512 by 512 version; any
                // other URL is loaded unchanged.
                CloudinaryUrls.resize(
                    avatarUrl,
                    512,
                    512,
                )
            } else {
                avatarUrl
            },
        contentDescription = "Partner Logo",
        modifier =
        modifier
            .size(ThemeValues.spacings.large)
            .clip(ThemeValues.shapes.circle)
            .background(ThemeValues.colors.surface),
        // The placeholder logo is only shown in previews
        placeholder = if (LocalInspectionMode.current) painterResource(R.drawable.img_preview_logo) else null,
    )
    // The spacer is emitted whatever the image load does, so the gap is present even while loading
    // or after a failure.
    Spacer(Modifier.width(ThemeValues.spacings.small))
}
