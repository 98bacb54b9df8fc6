/*
 * Draws a restaurant logo as a bordered, rounded tile. The image is either a flat placeholder
 * color or the logo loaded from its URL. CardImageSection always asks RestaurantLogo for the
 * compact variant, and the compact flag picks the smaller padding, shape and size.
 */
package app.restaurantslist.reorder

import coil.size.Scale
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.resources.DrawableRes
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Fixes compact to true and passes the placeholder flag through unchanged.
 */
@Composable
fun CardImageSection(
    restaurant: DisplayRestaurant,
    placeholder: Boolean = false
) {
    RestaurantLogo(
        restaurant = restaurant,
        placeholder = placeholder,
        compact = true
    )
}

@Composable
fun RestaurantLogo(
    restaurant: DisplayRestaurant,
    placeholder: Boolean,
    compact: Boolean,
    modifier: Modifier = Modifier
) {
    // A true placeholder makes no request and paints a solid theme color. Otherwise Coil loads
    // logoUrl and fades in the result, showing the bundled placeholder drawable while loading and
    // on error.
    val painter = if (placeholder) {
        ColorPainter(AppTheme.colors.placeholder)
    } else
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(restaurant.logoUrl)
                .placeholder(DrawableRes.iconography_jet_restaurant_logo_placeholder)
                .error(DrawableRes.iconography_jet_restaurant_logo_placeholder)
                .crossfade(true)
                .scale(Scale.FILL)
                .build(),
            contentScale = ContentScale.Inside
        )
    // Padding comes first, so it sits outside the border. The clip applied after the border
    // confines the background and image to the shape. The tile is 56 dp when compact, else 64 dp.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(PaddingValues(if (compact) AppTheme.spacing.small.value else AppTheme.spacing.medium.value))
            .border(1.dp, AppTheme.colors.border, if (compact) AppTheme.shapes.small else AppTheme.shapes.medium)
            .clip(if (compact) AppTheme.shapes.small else AppTheme.shapes.medium)
            .background(color = AppTheme.colors.background)
            .size((if (compact) 56 else 64).dp),
        contentScale = ContentScale.Inside
    )
}
