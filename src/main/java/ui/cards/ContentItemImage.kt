/*
 * Renders a card image that is loaded asynchronously from whatever ImageUrlResizer.resize returns
 * for the source and requested size, which is 96 by 96 unless given. The outer box only wraps its
 * content and pins it to the end edge. The image fills that box and is clipped to the theme's
 * image shape. A themed placeholder drawable covers both the loading state and the failure state.
 */
package ui.cards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import images.ImageUrlResizer
import resources.R
import theme.AppTheme

@Composable
fun ContentItemImage(
    modifier: Modifier,
    imageSrc: String,
    description: String,
    width: Int = 96,
    height: Int = 96
) {
    Box(
        modifier = modifier.wrapContentSize(),
        contentAlignment = Alignment.CenterEnd
    ) {
        val request = ImageUrlResizer.resize(imageSrc, width, height)
        // On failure, the app shows the same placeholder drawable that it shows while a normal
        // load is in progress.
        val error = painterResource(R.drawable.ic_internal_assistant_restaurant_logo_placeholder)
        // Previews show a sample image while loading
        val placeholder = when {
            LocalInspectionMode.current -> {
                painterResource(R.drawable.preview_laksa)
            }

            else -> {
                painterResource(R.drawable.ic_internal_assistant_restaurant_logo_placeholder)
            }
        }

        // Crop scaling fills the bounds and trims any overflow, and the clip then rounds the
        // result to the theme shape.
        AsyncImage(
            model = request,
            contentDescription = description,
            modifier = Modifier
                .fillMaxSize()
                .clip(AppTheme.shapes.image),
            placeholder = placeholder,
            error = error,
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
    }
}
