/*
 * Shows a product's header image on the product details screen and reports how far its loading has
 * got. The composable first resolves an image URI through the supplied suspend lookup, stores it
 * in saveable state, and feeds it to a Coil painter. The painter's state then drives the returned
 * LoadState, the skeleton placeholder, the animated visibility of the image and whether the small
 * energy label is drawn. imageSize picks the requested dimensions from whether the image is
 * square, and the same size sets the displayed height. The energy label sits in the same Box,
 * aligned to its bottom-start corner over the image.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import energylabel.EnergyLabelLogEvent
import app.basket.DisplayItem.ProductDetailsModels.ProductDetailsHeaderModel
import dimension.Dimensions
import app.theme.AppTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Scale
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonVariant
import com.privomex.pie.components.skeletonModifier
import com.privomex.pie.utils.clampIntDpScaled
import com.renvalio.imageprovider.DishImageRequest

/**
 * Returns NotVisible without composing anything when the model has no image or showImage is false;
 * otherwise returns the LoadState mapped from the painter's state in the current composition.
 */
@Composable
fun productDetailsHeaderProductImage(
    data: ProductDetailsHeaderModel,
    getDishImageUri: suspend (DishImageRequest) -> String?,
    showImage: Boolean,
    onEnergyLabelClicked: () -> Unit,
    onLogEvent: (EnergyLabelLogEvent) -> Unit,
    modifier: Modifier = Modifier,
): LoadState {
    data.image ?: return LoadState.NotVisible
    if (!showImage) return LoadState.NotVisible

    val localDensity = LocalDensity.current
    // Starts as an empty string and stays empty when the lookup yields null, so the painter is
    // built with empty data until a URI arrives; rememberSaveable keeps the resolved URI across
    // recreation.
    var getImageUri: String by rememberSaveable { mutableStateOf("") }

    // Keyed on data.image, so the lookup reruns only when the image model changes.
    LaunchedEffect(data.image) {
        getImageUri = getDishImageUri(DishImageRequest(
            imageSize(data.image),
            data.image.url,
            useRetinaImage = true,
        )) ?: ""
    }

    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(getImageUri)
            .scale(Scale.FILL)
            .crossfade(true)
            .build()
    )
    // Any painter state other than Loading, Success or Error, such as Empty before data is set, is
    // reported as Error.
    var loadState: LoadState = when (painter.state) {
        is AsyncImagePainter.State.Loading -> LoadState.Loading
        is AsyncImagePainter.State.Success -> LoadState.Success
        is AsyncImagePainter.State.Error -> LoadState.Error
        else -> LoadState.Error
    }

    Box(modifier.wrapContentSize()) {
        // The image stays visible while loading, with the skeleton shown only during Loading, and
        // collapses once the painter reports Error.
        AnimatedVisibility(
            visible = painter.state !is AsyncImagePainter.State.Error,
            enter = fadeIn() + expandIn(),
            exit = shrinkOut() + fadeOut()
        ) {
            val modifier = Modifier
                .fillMaxWidth()
                .height(clampIntDpScaled(imageSize(data.image).height, localDensity))
                .padding(bottom = AppTheme.dimensions.imageSpacing.size)
                .border(
                    width = 1.dp,
                    color = AppTheme.colors.outline,
                    shape = AppTheme.shapes.medium,
                )
                .clip(AppTheme.shapes.medium)
                .testTag("PRODUCT_DETAILS_HEADER_IMAGE_TAG")
                .skeletonModifier(
                    SkeletonVariant.Box(AppTheme.shapes.medium),
                    painter.state is AsyncImagePainter.State.Loading,
                    color = SkeletonEmphasis.Strong,
                )

            Image(
                painter = painter,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.FillHeight,
            )
        }
        SmallEnergyLabelIfAvailable(
            model = data,
            onEnergyLabelClicked = onEnergyLabelClicked,
            onLogEvent = onLogEvent,
            imageState = painter.state,
        )
    }

    return loadState
}

/**
 * Square images request 1080 by 1080; others request 1080 by 810, a 4:3 shape.
 */
private fun imageSize(image: ProductDetailsHeaderModel.HeaderImage) = if (image.isSquare) {
    Dimensions(width = 1080, height = 1080)
} else {
    Dimensions(width = 1080, height = 810)
}

@Composable
private fun BoxScope.SmallEnergyLabelIfAvailable(
    model: ProductDetailsHeaderModel,
    onEnergyLabelClicked: () -> Unit,
    onLogEvent: (EnergyLabelLogEvent) -> Unit,
    imageState: AsyncImagePainter.State,
) {
    val energyInfo = model.energyInfo
    // Draws nothing unless the model has an energy label URL and the image has loaded
    // successfully, so the label never appears over a failed or loading image.
    if (energyInfo?.labelUrl == null || imageState !is AsyncImagePainter.State.Success) return
    SmallEnergyLabel(
        itemId = model.name,
        smallLabelUrl = energyInfo.labelUrl,
        width = 60,
        height = 32,
        displayComponent = EnergyLabelLogEvent.DisplayComponent.PRODUCT_DETAILS_HEADER,
        onLogEvent = onLogEvent,
        modifier = Modifier
            .align(Alignment.BottomStart)
            .offset(x = (-1).dp)
            .padding(bottom = AppTheme.dimensions.labelSpacing.size),
        onClicked = onEnergyLabelClicked,
    )
}
