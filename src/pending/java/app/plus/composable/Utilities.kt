package app.plus.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.decode.Y_2
import coil.request.ImageRequest

/**
 * Reads LocalContext, so it can only be called during composition. The receiver string becomes the
 * request data.
 */
@Composable
fun String.asImageRequest(): ImageRequest = ImageRequest.Builder(LocalContext.current)
    .data(this)
    .decoderFactory(Y_2.b_2())
    .build()
