/*
 * Draws one toggleable cuisine filter tile: a coloured card with an image laid over it and the
 * cuisine name underneath. When the tile first appears, and again whenever the cuisine id changes,
 * a LaunchedEffect asks getTopCuisineFilterImageUri for a URI sized to the 122×88 dp box in
 * pixels. It stores the result in imageUri state, and the recomposition that follows feeds that
 * URI to the Coil painter. A tap plays a soft haptic and launches onApplicableFilterClicked with
 * the filter id, the vertical id and the index. The index picks the card colour and its pattern
 * cyclically, while the isSelected parameter only drives the shimmer placeholders.
 */
package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.imageprovider.ImageRequest as Resource
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import haptics.HapticStrength as HapticType
import filters.Filter.FilterId
import haptics.performHaptic
import iconography.R
import dimension.Dimensions as ImageSize
import kotlinx.coroutines.launch
import app.theme.AppTheme
import app.restaurant.VerticalId

/**
 * The tile keeps no selection state of its own: displayCuisineType.isSelected sets the toggle
 * value, the accessibility text, the check icon and the name colour, so the tile changes only when
 * the caller passes a new displayCuisineType.
 */
@Composable
fun TopCuisineFilter(
    index: Int,
    modifier: Modifier = Modifier,
    displayCuisineType: DisplayCuisineType,
    selectedVerticalId: String,
    onApplicableFilterClicked: suspend (FilterId, VerticalId, Int) -> Unit,
    getTopCuisineFilterImageUri: suspend (Resource) -> String,
    isShowingColorPainter: Boolean = false, // Uses a plain colour painter instead of loading the image
    isSelected: Boolean = false, // Shows the shimmer placeholder over the image and the name
) {
    // Holds the URI that the LaunchedEffect below returns; writing it causes a recomposition,
    // which builds a new Coil request with that data.
    var imageUri by remember { mutableStateOf("") }
    // This scope is tied to the composition, so a click callback that is still suspended is
    // cancelled when the tile leaves the screen.
    val scope = rememberCoroutineScope()
    val interactionSource = remember { MutableInteractionSource() }
    // The strings are read here because stringResource is composable and cannot be called inside
    // the non-composable semantics block.
    val selected = stringResource(resources.R.string.category_filter_selected_cd)
    val notSelected =
        stringResource(resources.R.string.category_filter_not_selected_cd)

    // The view is needed by performHaptic, and the density converts the card size to pixels for
    // the image request.
    val view = LocalView.current
    val density = LocalDensity.current

    // The isColorPainter checks further down depend on this branch, and they change the image
    // padding and clip shape.
    val imagePainter = if (isShowingColorPainter) {
        ColorPainter(Color.Unspecified)
    } else {
        // Size.ORIGINAL makes Coil decode at the image's own size instead of measuring the Image,
        // because the requested URI already asks for card-sized pixels.
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUri)
                .diskCachePolicy(CachePolicy.ENABLED)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .build()
        )
    }

    // indication is null, so no ripple is drawn, and the haptic is the only touch feedback.
    // onValueChange ignores the new boolean and only reports the click.
    Column(
        modifier = modifier
            .semantics {
                contentDescription = if (displayCuisineType.isSelected) selected else notSelected
            }
            .toggleable(
                value = displayCuisineType.isSelected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Checkbox,
                onValueChange = {
                    performHaptic(view, HapticType.Soft)
                    scope.launch {
                        // The index is passed along with the ids so the caller can tell which tile
                        // was tapped.
                        onApplicableFilterClicked(
                            FilterId(displayCuisineType.id),
                            VerticalId(selectedVerticalId),
                            index
                        )
                    }
                }
            )
            .width(122.dp)
    ) {
        // Box draws later children above earlier ones, so the Image covers the card.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(88.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The card's pattern appears only when Coil reports an error, so a colour-painter tile
            // shows the plain background.
            TopCuisineFilterCard(index, isImageLoadFailed(imagePainter))

            // Requests the image sized to the card in pixels
            LaunchedEffect(displayCuisineType.id) {
                // Keyed on the id, this effect reruns and cancels any earlier request only when
                // the id changes, not when imageName alone changes. At density 2.75, 122 dp gives
                // 335.5, which rounds to 336 px, and 88 dp gives 242 px.
                imageUri = getTopCuisineFilterImageUri(
                    Resource(
                        ImageSize(
                            with(density) { 122.dp.roundToPx() },
                            with(density) { 88.dp.roundToPx() }
                        ),
                        displayCuisineType.imageName ?: ""
                    )
                )
            }

            // The card is inset 4 dp horizontally and 8 dp vertically. A colour painter without
            // shimmer gets 8 dp top and bottom and 4 dp at the end, so it lines up with the card
            // on those edges. With isSelected true, the vertical padding drops to 0.
            val verticalPadding =
                if (!isSelected && isColorPainter(imagePainter)) 8.dp else 0.dp
            // The contentDescription is null because the Column's semantics already describe the
            // tile.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(
                        top = verticalPadding,
                        end = if (isColorPainter(imagePainter)) 4.dp else 0.dp,
                        bottom = verticalPadding
                    )
                    .clip(if (isColorPainter(imagePainter)) AppTheme.shapes.small else AppTheme.shapes.medium)
                    .placeholder(
                        visible = isSelected,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
            )
        }
        TopCuisineFilterName(isSelected, displayCuisineType)
    }
}

/**
 * The second parameter receives isImageLoadFailed, so it is true only after Coil fails.
 */
@Composable
private fun TopCuisineFilterCard(index: Int, isShowingColorPainter: Boolean) {
    val shape = AppTheme.shapes.small
    val backgroundColor = getBackgroundColour(index)
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        shape = shape,
        color = backgroundColor,
    ) {
        // ContentScale.Crop fills the whole card with the pattern, cutting off whatever overflows.
        if (isShowingColorPainter) {
            Image(
                painter = painterResource(getBackgroundPattern(index)),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun TopCuisineFilterName(
    isSelected: Boolean,
    displayCuisineType: DisplayCuisineType,
) {
    // The smaller shape while shimmering matches the clip used on the image placeholder.
    val shape = if (isSelected) AppTheme.shapes.small else AppTheme.shapes.medium
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = if (isSelected) 8.dp else 0.dp)
            .clip(shape)
            .placeholder(
                visible = isSelected,
                highlight = PlaceholderHighlight.shimmer()
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This 4 dp matches the card's horizontal inset, so the name starts in line with the
        // card's edge.
        Spacer(modifier = Modifier.width(4.dp))
        // The check mark animates in and out as the selection changes, which shifts the name to
        // the right.
        AnimatedVisibility(visible = displayCuisineType.isSelected) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
            )
        }
        // A selected cuisine is drawn in the primary colour and an unselected one in the secondary
        // colour.
        val isSelectable = displayCuisineType.isSelected
        val foreground =
            if (isSelectable) AppTheme.colors.primary else AppTheme.colors.secondary
        // The name is kept to one line and ends with an ellipsis if it is wider than the tile's
        // 122 dp.
        Text(
            modifier = Modifier,
            text = displayCuisineType.displayName,
            color = foreground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body,
        )
    }
}


/**
 * The index must be non-negative for the modulo to give a valid position; for example, index 7
 * maps to position 1, background2.
 */
@Composable
private fun getBackgroundColour(index: Int): Color {
    return listOf(
        AppTheme.colors.background1,
        AppTheme.colors.background2,
        AppTheme.colors.background3,
        AppTheme.colors.background4,
        AppTheme.colors.background5,
        AppTheme.colors.background6
    )[index % 6] // cycles through the six colours by index
}

/**
 * This uses the same index modulo 6 as getBackgroundColour, so each colour always comes with the
 * same pattern: index 7 gives background2 with the brand_06 pattern.
 */
@Composable
private fun getBackgroundPattern(index: Int): Int {
    return listOf(
        R.drawable.iconography_jet_bg_card_pattern_colour_brand_01,
        R.drawable.iconography_jet_bg_card_pattern_colour_brand_06,
        R.drawable.iconography_jet_bg_card_pattern_colour_brand_07,
        R.drawable.iconography_jet_bg_card_pattern_colour_brand_05,
        R.drawable.iconography_jet_bg_card_pattern_colour_brand_03,
        R.drawable.iconography_jet_bg_card_pattern_colour_brand_04
    )[index % 6] // cycles through the six patterns by index
}

/**
 * This is true only for the branch that skips loading, where the painter is a ColorPainter.
 */
private fun isColorPainter(imagePainter: Painter): Boolean =
    imagePainter is ColorPainter

/**
 * This is false for a ColorPainter and for Coil's empty, loading and success states, so no pattern
 * shows while an image is still loading.
 */
private fun isImageLoadFailed(imagePainter: Painter): Boolean =
    imagePainter is AsyncImagePainter && imagePainter.state is AsyncImagePainter.State.Error
