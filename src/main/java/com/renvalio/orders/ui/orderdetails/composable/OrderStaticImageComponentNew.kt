/*
 * Shows an order's static image: Coil loads it from the model's URL, shows a fixed placeholder
 * drawable meanwhile, then crossfades it into a full-width box of the given height on the theme
 * surface colour. The painter's current state decides both the tint and the image size on every
 * recomposition.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.review.ui.OrderTrackingUiModel as OrderStatusUiModel
import app.pie.PieDrawableIds
import theme.ThemeValues

@Composable
fun OrderStaticImageContentNew(
    uiModel: OrderStatusUiModel.OrderStaticImageUiModel,
    modifier: Modifier = Modifier,
    height: Dp = 0.dp,
) {
    val context = LocalContext.current

    // The painter is remembered across recompositions, and its state moving from loading to
    // success or error recomposes the Box below. ContentScale.Fit keeps the whole image visible
    // inside its bounds.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(uiModel.imageUrl)
            .placeholder(PieDrawableIds.ic_pie_uefa_stadium_large)
            .crossfade(true)
            .build(),
        contentScale = ContentScale.Fit
    )

    // The height comes only from the parameter, so the box is exactly as tall as the caller passes
    // and as wide as its parent allows.
    Box(
        modifier = modifier
            .background(ThemeValues.colors.surface)
            .height(height)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Loaded images keep their own colours; placeholder and error images are tinted
        val colorFilter = if (painter.state is AsyncImagePainter.State.Success) {
            null
        } else {
            ColorFilter.tint(ThemeValues.colors.placeholderTint)
        }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .then(
                    if (painter.state is AsyncImagePainter.State.Error) {
                        // On error the image is drawn as a square of 70% of the box height instead
                        // of filling it, e.g. 70.dp inside a 100.dp box.
                        Modifier.size(0.7f * height)
                    } else {
                        Modifier.fillMaxSize()
                    }
                )
                .testTag("order_static_image_new"),
            colorFilter = colorFilter
        )
    }
}
