/*
 * Shows an order's static image inside a surface-coloured box whose height follows the optional
 * imageHeight. A Coil painter loads the image URL and shows a placeholder drawable until the image
 * arrives. A LaunchedEffect keyed on imageHeight copies the requested height into saved state, and
 * the painter's current state picks the image's size and tint.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import app.review.ui.OrderTrackingUiModel
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
internal fun OrderStaticImageContent(
    uiModel: OrderTrackingUiModel.OrderStaticImageUiModel,
    modifier: Modifier = Modifier,
    imageHeight: Dp? = null
) {
    // Holds the box height in dp as a plain float and keeps it across recreation; 287 is the
    // default, and a null request restores it.
    var boxHeight by rememberSaveable { mutableFloatStateOf(287f) }

    val context = LocalContext.current
    val imagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(uiModel.imageUrl)
            .placeholder(PieDrawableIds.ic_pie_uefa_stadium_large)
            .crossfade(true)
            .scale(Scale.FILL)
            .build(),
        contentScale = ContentScale.Fit
    )

    // A requested height of 0 dp or 130 dp leaves the current box height untouched
    LaunchedEffect(imageHeight) {
        when (imageHeight) {
            null -> boxHeight = 287f
            0.dp -> return@LaunchedEffect
            130.dp -> return@LaunchedEffect
            else -> {
                // The box takes the requested height; the loaded image is 70% of it.
                boxHeight = imageHeight.value
            }
        }
    }

    // The box reads the saved height, so after a 0 dp or 130 dp request it keeps whatever height
    // it had before.
    Box(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .height(boxHeight.dp)
            .fillMaxWidth()
    ) {
        // While the image is loading or has failed, it fills the whole box; only a successful load
        // is shrunk to a square.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .then(
                    if (imagePainter.state is AsyncImagePainter.State.Success) {
                        // The size comes from imageHeight itself, not the saved height: 200 dp
                        // gives 140 dp, null gives 200.9 dp, and 130 dp gives 91 dp.
                        Modifier.size(((imageHeight ?: 287.dp) * 0.7f))
                    } else Modifier.fillMaxSize()
                )
                .testTag("order_static_image"),
            colorFilter = if (imagePainter.state is AsyncImagePainter.State.Error) {
                // Only the error state is drawn untinted; the placeholder and the loaded image
                // both take the primary colour.
                null
            } else ColorFilter.tint(ThemeValues.colors.primary),
        )
    }
}
