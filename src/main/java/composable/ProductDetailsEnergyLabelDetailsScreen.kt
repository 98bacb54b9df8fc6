/*
 * Shows a product's large energy label as a full-screen page. The public screen collects the view
 * model's display state and draws a top bar whose back action calls onCloseScreen. Once the state
 * is Success, it hands that data to the private content composable. The content loads the label
 * image from its URL, reports the image load state through the logging callback, and covers the
 * image with a skeleton while it loads. While the state is Loading, the body stays empty.
 */
package composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonVariant
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.components.skeletonModifier
import com.privomex.pie.utils.Action
import com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelViewModel
import energylabel.EnergyLabelLogEvent
import menu.productdetails.header.logEnergyLabelEvent
import pieresources.ToolbarStrings
import resources2.MenuStrings
import icon.DrawableResources as Drawables
import app.display.state.DisplayLoadState
import app.theme.AppTheme

@Composable
private fun PdpEnergyLabelDetailsContent(
    data: DisplayLoadState.Success,
    onLogEnergyLabel: (EnergyLabelLogEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The request decodes SVG through Coil's SvgDecoder and substitutes a bundled error drawable
    // if the load fails. The painter is remembered across recompositions.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(LocalContext.current)
            .data(data.largeEnergyLabelUrl)
            .error(Drawables.img_pie_error_sorry_4_large)
            .decoderFactory(SvgDecoder.Factory())
            .allowHardware(true)
            .build()
    )

    // Runs on each recomposition with the painter's current state, tagging the event as the large
    // label in the product sheet together with the item id and URL. The helper decides which load
    // states produce an event.
    logEnergyLabelEvent(
        painter.state,
        data.itemId,
        data.largeEnergyLabelUrl,
        EnergyLabelLogEvent.DisplayComponent.PRODUCT_SHEET,
        EnergyLabelLogEvent.LabelType.LARGE,
        onLogEnergyLabel,
    )

    // The caller's modifier is extended here, and the test tag lets UI tests find the image.
    val modifierPicture = modifier
        .fillMaxWidth()
        .padding(AppTheme.spacing.medium.size)
        .testTag("PRODUCT_DETAILS_LARGE_ENERGY_LABEL_IMAGE_TAG")

    // Shimmer placeholder is shown while the label image is still loading
    val isLoading = painter.state is AsyncImagePainter.State.Loading
    // A null contentDescription leaves the image unannounced by screen readers, and
    // ContentScale.Fit scales the whole label into the padded width without cropping.
    Image(
        painter = painter,
        modifier = modifierPicture.skeletonModifier(
            SkeletonVariant.Box(AppTheme.shapes.small),
            isLoading,
            SkeletonEmphasis.Strong,
        ),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun ProductDetailsEnergyLabelDetailsScreen(
    viewModel: ProductDetailsEnergyLabelViewModel,
    onCloseScreen: () -> Unit,
    onLogEnergyLabel: (EnergyLabelLogEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection follows the lifecycle, pausing while the screen is below STARTED, and each new
    // state recomposes the Scaffold content.
    val state = viewModel.displayState.collectAsStateWithLifecycle()

    // Inside the Scaffold, Loading renders nothing and Success renders the label content padded by
    // the Scaffold's paddingValues, so it sits below the top bar. Binding state.value to a local
    // once lets that branch smart-cast it.
    Scaffold(
        modifier = modifier,
        topBar = {
            PieTopAppBar(
                navigation = TopBarNavigation.BackNavigation(
                    action = Action(
                        label = stringResource(ToolbarStrings.jet_toolbar_navigation_back_description),
                        onClick = onCloseScreen,
                    )
                ),
                content = TopBarContent.TitleContent.RegularTitle(
                    title = stringResource(MenuStrings.menu_product_energy_label_details_screen_title),
                ),
            )
        },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues ->
            when (val displayState = state.value) {
                is DisplayLoadState.Loading -> Unit
                is DisplayLoadState.Success -> PdpEnergyLabelDetailsContent(
                    data = displayState,
                    onLogEnergyLabel = onLogEnergyLabel,
                    Modifier.padding(paddingValues)
                )
            }
        },
    )
}
