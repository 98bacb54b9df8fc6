/*
 * Draws the top of the offline screen: a 150 dp background shape in the header colour with the
 * brand logo placed at its top-left corner. HeaderWithLogo maps the RestaurantsPayload to a
 * drawable through logoResId and stacks the background and the logo in one Box. The background
 * path is built inside drawWithCache, so it is rebuilt only when the size changes, then filled.
 * The logo is tinted with the theme's logoTint, so one colour applies whatever the drawable's own
 * colours.
 */
package offline.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.brand.RestaurantsPayload
import theme.ThemeValues

@Composable
fun HeaderWithLogo(brand: RestaurantsPayload) {
    // logoResId's when is an expression without else. The compiler therefore requires a branch for
    // every RestaurantsPayload value, and a new value will not build until it is given a logo.
    val logoResId = brand.logoResId()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box draws its children in order, so the background comes first and the logo paints over
        // it.
        OfflineScreenHeaderBackground(
           modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
        )
        // The top app bar window insets push the logo below the system bars, while the background
        // still starts at the very top.
        Image(
            painter = painterResource(logoResId),
            contentDescription = null,
            modifier = Modifier
                .windowInsetsPadding(TopAppBarDefaults.windowInsets),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(ThemeValues.colors.logoTint),
        )
    }
}

@Composable
private fun OfflineScreenHeaderBackground(modifier: Modifier = Modifier) {
    // The colour is read in composition and captured by the draw lambda.
    val headerBackgroundColor = ThemeValues.colors.headerBackground
    Box(
        modifier = modifier.drawWithCache {
            // Full-width shape whose bottom edge rises by an eighth of the height towards the left.
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(size.width, 0f)
                lineTo(size.width, size.height)
                // The bottom-left corner is lifted by one eighth of the height. For example, at a
                // height of 400 px the left bottom corner sits at y = 350 while the right one
                // stays at 400.
                lineTo(0f, size.height - size.height / 8)
                close()
            }
            // The Box has no children, so drawing only the path, without drawContent, leaves
            // nothing out.
            onDrawWithContent { drawPath(path, headerBackgroundColor, style = Fill) }
        },
    )
}

@DrawableRes
private fun RestaurantsPayload.logoResId(): Int = when (this) {
    // Each RestaurantsPayload value maps to its own logo drawable from the logos resources.
    RestaurantsPayload.Menulog -> logos.R.drawable.jet_logo_menulog
    RestaurantsPayload.RenvaLio -> logos.R.drawable.jet_logo_just_eat
    RestaurantsPayload.Lieferando -> logos.R.drawable.jet_logo_lieferando
    RestaurantsPayload.Thuisbezorgd -> logos.R.drawable.jet_logo_thuisbezorgd
    RestaurantsPayload.Bistro -> logos.R.drawable.jet_logo_bistro
    RestaurantsPayload.Pyszne -> logos.R.drawable.jet_logo_pyszne
    RestaurantsPayload.Takeaway -> logos.R.drawable.jet_logo_takeaway
}
