/*
 * Shows a bottom sheet with a header image, a title and a list of branded items taken from a
 * BrandedItemsState, and passes taps, impressions and dismissal back to the caller. The header
 * image address is first resolved through the DishImageProvider for an area as wide as the screen
 * and 200 dp tall, then loaded with Coil. One LazyListState is shared by the sheet's list and
 * every item's visibility tracker.
 */
package com.renvalio.menu.ui.basketpage.brandedexperience.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.utils.Action
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.DishImageUriRequest
import designsystem.R
import imagesize.Dimensions
import io.BrandedItem
import io.BrandedItemsState
import menu.R as MenuR
import tracking.VisibilityTracker

@Composable
fun BrandedItemsScreen(
    onDismiss: () -> Unit,
    onTrackImpression: (BrandedItem) -> Unit,
    onSelectImpression: (BrandedItem) -> Unit,
    state: BrandedItemsState,
    imageProvider: DishImageProvider,
    modifier: Modifier = Modifier
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Fixed header height. It matches the Image height below, so the requested image fits the area
    // it fills.
    val screenHeight = 200.dp
    val density = LocalDensity.current
    // Starts empty and is replaced once the launched effect below has resolved the address; the
    // painter is rebuilt from this state.
    var dishImageUrl by remember {
        mutableStateOf("")
    }
    // Keyed on Unit, so this runs once when the screen enters composition. Later changes to
    // state.imageUrl or to the screen width do not request a new address.
    LaunchedEffect(Unit) {
        dishImageUrl = imageProvider.imageUri(
            DishImageUriRequest(
                dimensions = with(density) {
                    Dimensions(
                        width = screenWidth.roundToPx(),
                        height = screenHeight.roundToPx()
                    )
                },
                sourceImageUri = state.imageUrl ?: ""
            )
        )
    }

    // The shared drawable is used both while loading and on failure, so the header area always has
    // content.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context = LocalContext.current)
            .data(dishImageUrl)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .allowHardware(true)
            .scale(Scale.FILL)
            .placeholder(R.drawable.img_pie_restaurant_invoices_large)
            .error(R.drawable.img_pie_restaurant_invoices_large)
            .build(),
    )

    // Also passed to each VisibilityTracker so visibility can be measured against the sheet's
    // scroll position.
    val lazyListState = rememberLazyListState()

    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.Controls.PullTab,
            title = BottomSheetHeader.Title.Text(state.title ?: ""),
            contents = BottomSheetHeader.Contents.Custom {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        ),
        onShow = {},
        modifier = modifier,
        footer = BottomSheetFooter(
            Action(
                label = stringResource(MenuR.string.branded_bottom_sheet_button),
                onAction = { onDismiss() }
            ),
            variant = BottomSheetFooter.Variant.Default
        ),
        listState = lazyListState,
        onDismiss = onDismiss
    ) {
        // Keys come from item.id, so ids must be unique within state.items.
        items(
            items = state.items,
            key = { item -> item.id }
        ) { item ->
            BrandedItemsListItem(
                title = item.title,
                subTitle = item.subtitle,
                description = item.description ?: "",
                dishId = item.dishId,
                onClick = {
                    state.onItemClick(item.id, item.position)
                    onSelectImpression(item)
                },
                energyInKcal = item.calories,
                imageProvider = imageProvider::dishImageUri,
            )
            Divider()
            // The tracker gets the item id, its position and the shared list state. Its onVisible
            // callback ignores both arguments and reports the whole item to onTrackImpression.
            VisibilityTracker(
                itemId = item.id,
                index = item.position,
                listState = lazyListState,
                onVisible = { _, _ ->
                    onTrackImpression(item)
                }
            )
        }
    }
}
