/*
 * Turns a string into a Coil image request for the current composition's context, decoded with the
 * SVG decoder.
 */
package app.plus.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.decode.SvgDecoder
import coil.request.ImageRequest

@Composable
fun String.asImageRequest(): ImageRequest = ImageRequest.Builder(LocalContext.current)
    .data(this)
    .decoderFactory(SvgDecoder.Factory())
    .build()
