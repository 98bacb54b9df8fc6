/*
 * Shows a small energy-label image loaded as SVG from a URL, at a fixed size given in dp. A
 * skeleton placeholder covers the image while it loads. The label animates out if loading fails.
 * The painter's current state is reported through logEnergyLabelEvent on every composition, tagged
 * as the small label type.
 */
package menu.productdetails.header

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import energylabel.EnergyLabelLogEvent
import coil.request.ImageRequest
import coil.size.Size
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonVariant
import com.privomex.pie.components.skeletonModifier

@Composable
internal fun SmallEnergyLabel(
    itemId: String,
    smallLabelUrl: String,
    width: Int,
    height: Int,
    displayComponent: EnergyLabelLogEvent.DisplayComponent,
    onLogEvent: (EnergyLabelLogEvent) -> Unit,
    modifier: Modifier = Modifier,
    onClicked: (() -> Unit)? = null,
) {
    // Size.ORIGINAL decodes the SVG at its intrinsic size. The width and height below then set the
    // drawn size.
    val imageRequest =
        ImageRequest.Builder(LocalContext.current).data(data = smallLabelUrl)
            .decoderFactory(SvgDecoder.Factory()).size(Size.ORIGINAL).crossfade(true).build()

    val painter = rememberAsyncImagePainter(model = imageRequest)
    val state = painter.state
    // Every state except Error counts as visible, including Empty and Success. A failed load
    // therefore hides the label.
    val isVisible = state !is AsyncImagePainter.State.Error
    val isLoading = state is AsyncImagePainter.State.Loading

    // This runs on each composition with whatever state the painter is in at that moment.
    logEnergyLabelEvent(state, itemId, smallLabelUrl, displayComponent, EnergyLabelLogEvent.LabelType.SMALL, onLogEvent)

    AnimatedVisibility(
        visible = isVisible, modifier = modifier, enter = fadeIn() + expandIn(), exit = shrinkOut() + fadeOut(),
    ) {
        // This shadows the parameter. The caller's modifier goes to AnimatedVisibility, and only
        // the fixed sizing applies to the image.
        val modifier = Modifier.width(width.dp).height(height.dp)

        // The left corners are square and the right corners are rounded at 50 percent.
        val shape = RoundedCornerShape(
            bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(50), topEnd = CornerSize(50), topStart = CornerSize(0.dp)
        )
        Image(
            painter = painter, contentDescription = null, modifier = modifier.run {
                // Click handling is attached only when onClicked is given.
                then(onClicked?.let { clickable(onClick = it) } ?: this)
            }.skeletonModifier(
                SkeletonVariant.Box(shape), isLoading, SkeletonEmphasis.Default,
            ),
        )
    }
}
