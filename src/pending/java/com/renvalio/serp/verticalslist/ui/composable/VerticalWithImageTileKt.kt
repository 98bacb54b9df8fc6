/*
 * Draws one 95dp-wide selectable tile: an image with a selection circle behind it, then a centred
 * two-line label. VerticalWithImageTile owns the toggle semantics and hands the image to
 * VerticalImage and the text to VerticalName. A tap goes through onVerticalToggled, which fires
 * haptic feedback and then runs the suspend selection callback in the tile's coroutine scope.
 * VerticalImage resolves its URL asynchronously: a LaunchedEffect keyed on the image id asks
 * getImageUrl for a pixel-sized spec and stores the answer in state, which recomposes the Coil
 * painter with the new data. When isFullyExpanded is true, no request is built and a transparent
 * ColorPainter is drawn instead; isColorPainter detects it to switch shape and padding.
 */
package com.renvalio.serp.verticalslist.ui.composable

import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.imageprovider.ImageSpec
import designsystem.DesignTheme
import dimensions.ImageSize
import feedback.HapticStyle
import haptics.performHapticFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import motion.enterSpec
import motion.exitSpec
import resources.R

/**
 * Selection state belongs to the caller. The tile reports taps through onVerticalSelected and
 * redraws from the isSelected it is given, so its look changes only after the caller passes a new
 * value.
 */
@Composable
fun VerticalWithImageTile(
    verticalId: String,
    verticalName: String,
    categoryId: Int,
    isSelected: Boolean,
    getVerticalImageUri: suspend (ImageSpec) -> String,
    onVerticalSelected: suspend (String, Int) -> Unit,
    isFullyExpanded: Boolean,
    isThemeAware: Boolean
) {
    // Remembered so the same source survives recompositions. It is passed with indication = null,
    // so a press shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Both descriptions are resolved during composition because stringResource is composable and
    // cannot be called inside the semantics lambda.
    val selectedDescription = stringResource(R.string.category_filter_selected_cd)
    val notSelectedDescription =
        stringResource(R.string.category_filter_not_selected_cd)

    val view = LocalView.current
    // This scope is tied to the tile's place in composition. A selection callback that is still
    // suspended when the tile leaves is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .semantics {
                // Reads isSelected on each recomposition, so the announced state follows the
                // caller's value rather than the tap.
                contentDescription = if (isSelected) {
                    selectedDescription
                } else {
                    notSelectedDescription
                }
            }
            .toggleable(
                value = isSelected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Tab,
                onValueChange = {
                    onVerticalToggled(
                        view,
                        coroutineScope,
                        onVerticalSelected,
                        verticalId,
                        categoryId,
                        it
                    )
                }
            )
            .width(95.dp)
    ) {
        // The image area is 59dp tall across the full 95dp width, matching the 95 to 59 dp size
        // VerticalImage requests its image at.
        VerticalImage(
            verticalId, isSelected, getVerticalImageUri,
            isFullyExpanded,
            isThemeAware,
            modifier = Modifier
                .fillMaxWidth()
                .height(59.dp)
        )
        Spacer(modifier = Modifier.height(DesignTheme.spacing.nameSpacing.size))
        // The third argument is isThemeAware, which VerticalName receives as its isFullyExpanded
        // parameter and uses only to show the shimmer placeholder.
        VerticalName(verticalName, isSelected, isThemeAware)
    }

}

@Composable
private fun VerticalImage(
    imageId: String,
    isSelected: Boolean,
    getImageUrl: suspend (ImageSpec) -> String,
    isFullyExpanded: Boolean,
    isThemeAware: Boolean,
    modifier: Modifier = Modifier,
) {

    // Stays empty until the LaunchedEffect below resolves a URL. Writing it triggers recomposition
    // and a new Coil request.
    var localImageUrl by remember { mutableStateOf("") }
    // Width and height in dp, converted to pixels in the effect. At density 2.0 this becomes 190
    // by 118 px.
    val imageSize = 95 to 59
    val density = LocalDensity.current
    // When fully expanded, no image request is made. The transparent painter also makes
    // isColorPainter true, which selects the empty-image shape and padding.
    val imagePainter = if (isFullyExpanded) {
        ColorPainter(Color.Transparent)
    } else {
        // Size.ORIGINAL loads the image at its own size rather than the view's; the URL itself is
        // already requested at the box's pixel size. Memory caching lets a recomposed tile show
        // the image without refetching.
        rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(localImageUrl)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .fallback(R.drawable.vertical_fallback)
                .build()

        )
    }

    // Keyed on imageId: a new id cancels an unfinished lookup and starts another, while
    // recompositions with the same id do not refetch.
    LaunchedEffect(imageId) {
        val (width, height) = with(density) {
            imageSize.first.dp.roundToPx() to
                    imageSize.second.dp.roundToPx()
        }

        val url = getImageUrl(
            ImageSpec(
                ImageSize(width, height),
                imageId
            )
        )
        localImageUrl = url
    }
    // This is true only in the isFullyExpanded branch, since the Coil painter is a different type.
    val shape = if (isColorPainter(imagePainter)) {
        DesignTheme.shapes.emptyImage
    } else {
        DesignTheme.shapes.image
    }

    // Vertical padding around the image
    val size = if (isColorPainter(imagePainter) && !isThemeAware) {
        // The empty-image padding applies only to an empty tile outside theme-aware mode. A
        // theme-aware tile keeps normal padding, so its shimmer covers the same inset area as a
        // loaded image.
        DesignTheme.spacing.emptyImagePadding.size
    } else {
        DesignTheme.spacing.imagePadding.size
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val enterAnimationSpec = enterSpec(120)
        val exitAnimationSpec = exitSpec(120)
        // Drawn before the Image, so the 74dp primary-colour circle sits behind the picture. On
        // selection it fades in while growing from 20% scale, and it reverses on deselection.
        AnimatedVisibility(
            visible = isSelected,
            modifier = Modifier
                .width(74.dp)
                .fillMaxHeight(),
            enter = fadeIn(animationSpec = enterAnimationSpec) +
                    scaleIn(animationSpec = enterAnimationSpec, initialScale = 0.2f),
            exit = fadeOut(animationSpec = exitAnimationSpec) +
                    scaleOut(animationSpec = exitAnimationSpec, targetScale = 0.2f),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.primary, CircleShape)
                )
            },
        )
        // Padding comes before clip, so the shape clips the inset image and its shimmer rather
        // than the full 59dp box.
        Image(
            painter = imagePainter,
            modifier = Modifier
                .width(95.dp)
                .height(59.dp)
                .padding(top = size, bottom = size)
                .clip(shape)
                .placeholder(
                    visible = isThemeAware,
                    highlight = PlaceholderHighlight.shimmer()
                ),
            contentDescription = null
        )
    }
}

@Composable
private fun VerticalName(
    name: String,
    isSelected: Boolean,
    isFullyExpanded: Boolean
) {
    // The shimmer covers the label while the flag is true. Filling the tile's width lets the
    // centring and the two-line ellipsis use all 95dp.
    val modifier = Modifier
        .fillMaxWidth()
        .placeholder(
            visible = isFullyExpanded,
            highlight = PlaceholderHighlight.shimmer()
        )
    // Style and colour both follow isSelected, so they switch in the same recomposition as the
    // circle animation starts.
    val verticalWithImageTileStyle = if (isSelected) {
        DesignTheme.typography.labelSelected
    } else {
        DesignTheme.typography.labelDefault
    }
    val textColor = if (isSelected) {
        DesignTheme.colors.contentSelected
    } else {
        DesignTheme.colors.contentDefault
    }
    Text(
        modifier = modifier,
        text = name,
        color = textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = verticalWithImageTileStyle
    )
}

/**
 * onClicked receives only the id and the category, so every tap makes the same call whether it
 * selects or deselects.
 */
private fun onVerticalToggled(
    view: View,
    coroutineScope: CoroutineScope,
    onClicked: suspend (String, Int) -> Unit,
    imageId: String,
    categoryId: Int,
    isSelected: Boolean
) {
    // Feedback runs synchronously before the launch, so it happens at the tap even if the callback
    // suspends for a long time.
    performHapticFeedback(view, HapticStyle.Soft)
    coroutineScope.launch {
        onClicked(imageId, categoryId)
    }
}

/**
 * Tells the transparent fully-expanded painter apart from the Coil painter by type. Any other
 * ColorPainter would also count.
 */
private fun isColorPainter(imagePainter: Painter): Boolean = imagePainter is ColorPainter
