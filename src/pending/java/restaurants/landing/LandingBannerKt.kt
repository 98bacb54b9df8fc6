/*
 * Draws a landing banner inside a bottom sheet: an optional full-width hero image, a close button
 * at the top-end and an optional sponsored tag at the bottom-end, followed by a spacer. Tapping
 * close launches onVerticalSelected with the current vertical id and 0 on a composition-scoped
 * coroutine. LandingImage starts with an empty URI and loads the hero image in stages. An effect
 * converts the banner's dp size to pixels and asks getLandingHeroImageUri for a URI. That URI is
 * stored in state, which rebuilds the image request on the next recomposition.
 */
package restaurants.landing

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.PieIcon
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.PieVariant
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.ofResource
import com.renvalio.imageprovider.ComposeUiNode
import imagerequest.CachePolicy
import imagerequest.ImageRequest
import imagescale.ImageScale
import imagesize.Dimensions
import app.pie.PieDrawableIds
import app.pie.illustrations.PieIllustrationIds
import app.res.R
import app.restaurant.HeroImage
import kotlinx.coroutines.launch
import theme.ThemeValues
import bottomsheet.AppBottomSheetContent

@Composable
internal fun LandingBanner(
    heroImage: HeroImage?,
    isSponsored: Boolean,
    selectedVerticalId: String,
    onVerticalSelected: suspend (String, Int) -> Unit,
    modifier: Modifier = Modifier,
    getLandingHeroImageUri: suspend (ComposeUiNode) -> String
) {
    // onClick is not a suspend lambda, so this scope is needed to call the suspend
    // onVerticalSelected. The scope is cancelled when the banner leaves composition.
    val coroutineScope = rememberCoroutineScope()
    AppBottomSheetContent(true) {
        Column(modifier = modifier.fillMaxWidth()) {
            Box {
                // With no hero image, the Box holds only the close button and the optional tag.
                if (heroImage != null) {
                    LandingImage(
                        heroImage = heroImage,
                        getLandingHeroImageUri = getLandingHeroImageUri
                    )
                }
                // The button comes after the image in the Box, so it is drawn on top of it at the
                // top-end corner.
                PieIconButton(
                    icon = PieIcon.AccessibleIcon(
                        icon = ofResource(PieDrawableIds.ic_pie_functionality_close),
                        contentDescription = stringResource(R.string.cd_close)
                    ),
                    variant = ButtonVariant.Secondary,
                    size = ComponentSize.ExtraSmall,
                    modifier = Modifier
                        .testTag("LANDING_BANNER_CLOSE_TEST_TAG")
                        .align(Alignment.TopEnd),
                    onClick = {
                        coroutineScope.launch {
                            // The second argument is always 0 from this button, and the caller
                            // decides what it means.
                            onVerticalSelected(selectedVerticalId, 0)
                        }
                    }
                )

                // The tag overlays the bottom-end of the image, inset by small end spacing and
                // large bottom spacing.
                if (isSponsored) {
                    PieTag(
                        modifier = Modifier
                            .padding(end = ThemeValues.spacings.small, bottom = ThemeValues.spacings.large)
                            .align(Alignment.BottomEnd),
                        tagSize = TagSize.Small,
                        variant = PieVariant.StatusVariant.Neutral,
                        text = stringResource(id = R.string.restaurant_card_sponsored)
                    )
                }
            }
            Spacer(Modifier.height(ThemeValues.spacings.large))
        }
    }
}

@Composable
private fun LandingImage(
    heroImage: HeroImage,
    getLandingHeroImageUri: suspend (ComposeUiNode) -> String,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // The state is keyed on heroImage, so a new hero image resets the URI to empty until the
    // effect resolves a new one.
    var imageUri: String by remember(heroImage) { mutableStateOf("") }

    // The request is rebuilt on every recomposition from the current imageUri, and the placeholder
    // illustration shows while the image loads.
    val imageRequest: ImageRequest =
        ImageRequest.Builder(LocalContext.current)
            .data(imageUri)
            .networkCachePolicy(CachePolicy.ENABLED)
            .allowHardware(true)
            .scale(ImageScale.DEFAULT)
            .placeholder(PieIllustrationIds.img_pie_restaurant_invoices_large)
            .build()

    val imagePainter = rememberAsyncImagePainter(imageRequest)
    // Width spans the screen and height is fixed. For example, a 360dp screen at density 2.0 gives
    // 720 by 368 pixels.
    val size = DpSize(
        width = configuration.screenWidthDp.dp,
        height = 184.dp
    )

    // Resolves the hero image URI for the on-screen pixel size of the banner.
    LaunchedEffect(imageUri, heroImage) {
        // The effect restarts whenever imageUri or heroImage changes, and each run rebuilds this
        // node from the current size and url.
        val composeUiNode = ComposeUiNode(
            size = with(density) {
                // roundToPx applies the current density, so the resolver receives physical pixels
                // rather than dp.
                Dimensions(
                    width = size.width.roundToPx(),
                    height = size.height.roundToPx(),
                )
            },
            urlToLoad = heroImage.url,
        )
        // Writing the state triggers recomposition, which builds a new ImageRequest for the
        // resolved URI.
        imageUri = getLandingHeroImageUri(composeUiNode)
    }

    // Crop scales the image to fill the fixed box and cuts off any overflow. The description is
    // null, so accessibility services skip the image.
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = modifier
            .testTag("LANDING_BANNER_HERO_IMAGE")
            .width(size.width)
            .height(size.height),
        contentScale = ContentScale.Crop
    )
}
