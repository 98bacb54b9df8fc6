/*
 * Renders one toggleable cuisine tile for a carousel: an image over a coloured squircle, a check
 * badge and a one-line name. FilterTile handles taps with a soft haptic, then launches a coroutine
 * that calls onApplicableFilterClicked with the cuisine id, the vertical id and the tile index. It
 * exposes a checkbox role with a selected or not-selected state description. FilterImage asks
 * getTopCuisineFilterImageUri for a URL sized to the 95 by 59 dp slot, stores it in state, and
 * Coil loads it; while Coil is loading, FilterBackground overlays a tiled pattern. The tile's
 * index picks both the background colour and the pattern by cycling through six entries, and
 * selection is read only from displayCuisineType.isSelected, so the caller must pass an updated
 * value for the badge and text style to change.
 */
package com.renvalio.serp.cuisinescarousel.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.imageprovider.ImageRequest as ImageProviderRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import app.theme.AppTheme
import filters.Filter
import haptics.HapticStrength as HapticStyle
import haptics.performHaptic
import iconography.R as IconographyR
import dimension.Dimensions
import kotlinx.coroutines.launch
import motion.enterAnimationSpec
import motion.exitAnimationSpec
import app.restaurant.VerticalId
import resources.R

/**
 * Draws the tinted squircle stretched to the modifier's bounds and, only when shouldShowPattern is
 * true, a patterned band over it; colour and pattern both come from the same index, so they stay
 * paired for a tile.
 */
@Composable
private fun FilterBackground(
    index: Int,
    shouldShowPattern: Boolean,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(id = R.drawable.squircle),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(getBackgroundColor(index))
        )
        if (shouldShowPattern) {
            val drawable = ResourcesCompat.getDrawable(
                LocalContext.current.resources,
                getBackgroundPattern(index),
                null
            )!!
            // the pattern drawable is drawn as a repeating shader
            val patternBrush = remember(drawable) {
                ShaderBrush(
                    ImageShader(
                        drawable.toBitmap(100, 140).asImageBitmap(),
                        TileMode.Repeated,
                        TileMode.Repeated
                    )
                )
            }
            // The outer Box centres its children, so this band covers the middle three quarters of
            // the height, not the top.
            Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.75f).background(patternBrush))
        }
    }
}

/**
 * When isImagePatternHidden is true, a transparent ColorPainter replaces Coil, so nothing is
 * loaded for display and the pattern never appears, because isCoilLoading is false for a
 * ColorPainter.
 */
@Composable
private fun FilterImage(
    index: Int,
    cuisineType: DisplayCuisineType,
    getTopCuisineFilterImageUri: suspend (ImageProviderRequest) -> String,
    isImagePatternHidden: Boolean,
    shouldSelectionFadeAnimate: Boolean
) {
    // Each write from the effect below recomposes this function and hands the new data to
    // rememberAsyncImagePainter, which then starts a new request.
    val url = remember { mutableStateOf("") }
    val density = LocalDensity.current

    // coil image will load an imageUrl provided
    // if the pattern is hidden, a transparent colour painter is used instead
    val imagePainter = if (isImagePatternHidden) {
        ColorPainter(color = Color.Transparent)
    } else {
        // Size.ORIGINAL loads the image at full resolution rather than at the layout size; disk
        // caching is on and crossfade animates the swap.
        rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(url.value)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .build()
        )
    }

    // the image url is requested again whenever the cuisine id changes
    val observableKey = cuisineType.id
    // Runs even when isImagePatternHidden is true, so the URL is still fetched in that mode; if
    // the id changes before the suspend call returns, the running effect is cancelled and
    // restarted.
    LaunchedEffect(observableKey) {
        // The slot size is converted to pixels for the current density, e.g. at density 2.0 it is
        // 190 by 118; a null imageResourceUrl is sent as an empty string.
        val requestData = ImageProviderRequest(
            Dimensions(
                with(density) { 95.dp.roundToPx() },
                with(density) { 59.dp.roundToPx() }
            ),
            cuisineType.imageResourceUrl.orEmpty()
        )
        val imageUrl = getTopCuisineFilterImageUri(requestData)
        url.value = imageUrl
    }

    // vertical padding around the image
    val alphaValue = if (imagePainter.isColorPainter && !shouldSelectionFadeAnimate) {
        AppTheme.spacing.medium.size
    } else {
        AppTheme.spacing.extraSmall.size
    }

    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The pattern flag tracks Coil's state, so the pattern shows during loading and disappears
        // as soon as the painter leaves Loading, whether it succeeded or not.
        FilterBackground(
            index,
            imagePainter.isCoilLoading,
            Modifier.width(74.dp).fillMaxHeight()
        )
        val imageShape = if (imagePainter.isColorPainter) {
            AppTheme.shapes.large
        } else {
            AppTheme.shapes.small
        }
        // Drawn over the 74 dp background across the full 95 by 59 dp slot, then padded, clipped,
        // and covered by a shimmer while shouldSelectionFadeAnimate is true.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .width(95.dp)
                .height(59.dp)
                .padding(top = alphaValue, bottom = alphaValue)
                .clip(imageShape)
                .placeholder(
                    visible = shouldSelectionFadeAnimate,
                    highlight = PlaceholderHighlight.shimmer()
                )
        )
    }
}

/**
 * Single centred line, ellipsised when too long; style and colour switch on isSelected, and the
 * shimmer is driven by FilterTile's shouldSelectionFadeAnimate.
 */
@Composable
private fun FilterName(
    applicableFilterClicked: Boolean,
    cuisineType: DisplayCuisineType
) {
    val modifier = Modifier
        .fillMaxWidth()
        .placeholder(
            visible = applicableFilterClicked,
            highlight = PlaceholderHighlight.shimmer()
        )
    val textStyle = if (cuisineType.isSelected) {
        AppTheme.typography.selectedStyle
    } else {
        AppTheme.typography.unselectedStyle
    }
    val tintColor = if (cuisineType.isSelected) {
        AppTheme.colors.selectedColor
    } else {
        AppTheme.colors.unselectedColor
    }

    Text(text = cuisineType.displayName,
        modifier = modifier,
        color = tintColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle)
}

/**
 * Lays out a fixed 95 dp wide column: a 59 dp image slot with the badge pinned to its top end, a
 * small spacer, then the name.
 */
@Composable
fun FilterTile(
    index: Int,
    displayCuisineType: DisplayCuisineType,
    selectedVerticalId: String,
    onApplicableFilterClicked: suspend (
        id: Filter.FilterId,
        verticalId: VerticalId,
        position: Int
    ) -> Unit,
    getTopCuisineFilterImageUri: suspend (ImageProviderRequest) -> String,
    modifier: Modifier = Modifier,
    isImagePatternHidden: Boolean = false,
    shouldSelectionFadeAnimate: Boolean = false
) {
    val coroutineScope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // Both descriptions are read during composition because stringResource is composable and
    // cannot be called inside the semantics lambda.
    val cdApplied = stringResource(R.string.category_filter_selected_cd)
    val cdNotApplied = stringResource(R.string.category_filter_not_selected_cd)
    val view = LocalView.current

    Column(
        modifier = modifier
            .semantics {
                this.stateDescription = if (!displayCuisineType.isSelected) {
                    cdNotApplied
                } else {
                    cdApplied
                }
            }
            .toggleable(
                value = displayCuisineType.isSelected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Checkbox
            ) {
                // The haptic fires before the coroutine starts, so a slow callback does not delay
                // the feedback.
                view.performHaptic(HapticStyle.Soft)

                // The scope belongs to this composition; if the tile leaves composition, a
                // callback that is still running is cancelled.
                coroutineScope.launch {
                    onApplicableFilterClicked(
                        Filter.FilterId(displayCuisineType.id),
                        VerticalId(selectedVerticalId),
                        index
                    )
                }
            }
            .width(95.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(59.dp),
            contentAlignment = Alignment.Center
        ) {
            FilterImage(
                index,
                displayCuisineType,
                getTopCuisineFilterImageUri,
                isImagePatternHidden,
                shouldSelectionFadeAnimate
            )
            // Badge visibility follows isSelected, which SelectedIcon receives through its
            // isHidden parameter and uses as visible.
            SelectedIcon(index, displayCuisineType.isSelected, Modifier.align(Alignment.TopEnd))
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.small.size))
        FilterName(shouldSelectionFadeAnimate, displayCuisineType)
    }
}

/**
 * Check badge coloured like the tile background; it fades and scales in from a third of its size
 * and out to a fifth, both specs built with 120.
 */
@Composable
private fun SelectedIcon(index: Int, isHidden: Boolean, modifier: Modifier = Modifier) {
    val tintColor = getBackgroundColor(index)
    val enterSpec = enterAnimationSpec(120)
    val exitSpec = exitAnimationSpec(120)
    AnimatedVisibility(
        visible = isHidden,
        modifier = modifier,
        enter = fadeIn(enterSpec) + scaleIn(enterSpec, initialScale = 0.33f),
        exit = fadeOut(exitSpec) + scaleOut(exitSpec, targetScale = 0.2f)
    ) {
        // Order matters: the border is drawn before the clip and the white fill, so the coloured
        // ring sits on the circle's edge.
        Box(
            modifier = Modifier
                .size(24.dp)
                .border(1.dp, tintColor, CircleShape)
                .clip(CircleShape)
                .background(Color.White)
                .padding(AppTheme.spacing.small.size),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = tintColor
            )
        }
    }
}

/**
 * Cycles six theme colours by index modulo six: index 7 gives 7 % 6 = 1, so bgB; index 12 gives 0,
 * so bgA.
 */
@Composable
private fun getBackgroundColor(index: Int): Color {
    val assortedColor = listOf(
        AppTheme.colors.bgA,
        AppTheme.colors.bgB,
        AppTheme.colors.bgC,
        AppTheme.colors.bgD,
        AppTheme.colors.bgE,
        AppTheme.colors.bgF
    )

    val backgroundColorIndex = index % assortedColor.size
    return assortedColor[backgroundColorIndex]
}

/**
 * Uses the same modulo as getBackgroundColor, so a list position pairs a pattern with a colour:
 * index 7 gives the brand_06 pattern on bgB.
 */
@Composable
private fun getBackgroundPattern(index: Int): Int {
    val assortedPatterns = listOf(
        IconographyR.drawable.iconography_jet_bg_card_pattern_colour_brand_01,
        IconographyR.drawable.iconography_jet_bg_card_pattern_colour_brand_06,
        IconographyR.drawable.iconography_jet_bg_card_pattern_colour_brand_07,
        IconographyR.drawable.iconography_jet_bg_card_pattern_colour_brand_05,
        IconographyR.drawable.iconography_jet_bg_card_pattern_colour_brand_03,
        IconographyR.drawable.iconography_jet_bg_card_pattern_colour_brand_04
    )

    val backgroundColorIndex = index % assortedPatterns.size
    return assortedPatterns[backgroundColorIndex]
}

/**
 * True for any ColorPainter; here, only the transparent painter FilterImage uses when the pattern
 * is hidden.
 */
private val Painter.isColorPainter: Boolean
    get() = this is ColorPainter

/**
 * True only while a Coil painter is in Loading; false for a ColorPainter and for Coil's other
 * states.
 */
private val Painter.isCoilLoading: Boolean
    get() = this is AsyncImagePainter
            && this.state is AsyncImagePainter.State.Loading
