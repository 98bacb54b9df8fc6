/*
 * Builds a Coil painter for an image source string, showing one outline drawable while loading and
 * on failure.
 */
package app.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.renvalio.imageprovider.R

/**
 * Null data becomes an empty string; onState, if given, receives the painter's state changes.
 */
@Composable
fun getAsyncImagePainter(
    data: String?,
    onState: ((AsyncImagePainter.State) -> Unit)? = null
): AsyncImagePainter =
    rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(data.orEmpty())
            .placeholder(R.drawable.restaurant_image_round_outline)
            .error(R.drawable.restaurant_image_round_outline)
            .build(),
        onState = onState
    )
