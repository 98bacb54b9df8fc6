/*
 * Renders the address section of an order summary from an OrderAddressUiModel. While loading it
 * shows shimmering placeholder bars. For delivery it shows an address with optional courier and
 * restaurant notes, and for collection an address, optional notes and an action button.
 * OrderAddressContent is the only public entry: it draws the shared padding and title, then hands
 * off to one private composable per model type. Every text row goes through DetailsLine, which
 * cuts text to a per-row character limit. For collection, an Intent is built once from the model's
 * factory and kept in state, and the button appears only when that Intent is non-null.
 */
package ordersummary.ui.composable

import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pie.PieDrawableIds
import com.privomex.pie2.components.ButtonStyle2 as ButtonStyle
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import ordersummary.ui.model.OrderAddressUiModel
import theme.ThemeValues

/**
 * Body for the Loading model: two fixed-size bars (180×36 dp, then 230×24 dp), each filled with
 * the animated shimmer brush and clipped to the placeholder shape.
 */
@Composable
private fun AddressDetailsLoading() {
    Column(
        modifier = Modifier
            .background(color = ThemeValues.colors.backgroundDefault())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.sectionGap),
        horizontalAlignment = Alignment.Start
    ) {
        // Each bar calls shimmerBrush() on its own, so each one runs its own infinite transition.
        Spacer(
            modifier = Modifier
                .height(36.dp)
                .width(180.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = ThemeValues.shapes.placeholder
                )
        )
        Spacer(
            modifier = Modifier
                .height(24.dp)
                .width(230.dp)
                .background(
                    brush = shimmerBrush(),
                    shape = ThemeValues.shapes.placeholder
                )
        )
    }
}


/**
 * Reads the Intent held in state at click time and returns without doing anything when it is null.
 * Otherwise it passes the context and that Intent to the action's launch callback.
 */
private fun launchCollectionIntent(
    intentState: State<Intent?>,
    collection: OrderAddressUiModel.CollectionDetails,
    context: Context,
) {
    val intent = intentState.value ?: return
    collection.action.launch.invoke(context, intent)
}

/**
 * Same steps as launchCollectionIntent; only the Collected button uses it.
 */
private fun launchCollectedIntent(
    intentState: State<Intent?>,
    collection: OrderAddressUiModel.CollectionDetails,
    context: Context,
) {
    val intent = intentState.value ?: return
    collection.action.launch.invoke(context, intent)
}

@Composable
private fun CollectionDetails(collection: OrderAddressUiModel.CollectionDetails) {
    val context = LocalContext.current
    // remember has no key, so the factory runs once with the first composition's context and its
    // result is reused on every recomposition; a later collection model does not rebuild the
    // Intent.
    val intentState = remember {
        mutableStateOf(collection.intentFactory.invoke(context))
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemGap),
        horizontalAlignment = Alignment.Start
    ) {
        // Addresses are limited to 64 characters and notes to 200; truncate shows how longer text
        // is shortened.
        DetailsLine(
            iconRes = PieDrawableIds.ic_pie_location_location_restaurant,
            text = collection.address,
            maxChars = 64,
            testTag = "order_collection_address_text",
            modifier = Modifier.testTag("order_collection_address")
        )
        // The notes row is left out completely when notes is null.
        collection.notes?.let {
            DetailsLine(
                iconRes = PieDrawableIds.ic_pie_bag_basket_bag,
                text = it,
                maxChars = 200,
                testTag = "order_restaurant_notes_text",
                modifier = Modifier.testTag("order_restaurant_notes")
            )
        }
        // The action button is only shown when an intent could be created.
        if (intentState.value != null) {
            // Both action cases open the same held Intent through launch and use the geolocation
            // icon. They differ only in label, style (Primary for Collect, Secondary for
            // Collected) and test tag.
            when (val action = collection.action) {
                is OrderAddressUiModel.CollectionDetails.Action.Collect -> {
                    val label = stringResource(action.labelRes)
                    pieButtonWithLabel(
                        label = label,
                        onClick = {
                            launchCollectionIntent(intentState, collection, context)
                        },
                        style = ButtonStyle.Primary,
                        modifier = Modifier.testTag("order_collection_button"),
                        preIcon = IconSlot.leading(PieDrawableIds.ic_pie_location_geolocation),
                        sizing = Sizing.Fluid
                    )
                }

                is OrderAddressUiModel.CollectionDetails.Action.Collected -> {
                    val label = stringResource(action.labelRes)
                    pieButtonWithLabel(
                        label = label,
                        onClick = {
                            launchCollectedIntent(intentState, collection, context)
                        },
                        style = ButtonStyle.Secondary,
                        modifier = Modifier.testTag("order_collected_button"),
                        preIcon = IconSlot.leading(PieDrawableIds.ic_pie_location_geolocation),
                        sizing = Sizing.Fluid
                    )
                }
            }
        }
    }
}

/**
 * Delivery rows are separated by the wider section gap, whereas collection rows use the item gap.
 */
@Composable
private fun DeliveryDetails(delivery: OrderAddressUiModel.DeliveryDetails) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.sectionGap),
        horizontalAlignment = Alignment.Start
    ) {
        DetailsLine(
            iconRes = PieDrawableIds.ic_pie_location_location_pin_user,
            text = delivery.address,
            maxChars = 64,
            testTag = "order_delivery_address_text",
            modifier = Modifier.testTag("order_delivery_address")
        )
        // Courier notes and restaurant notes each appear only when non-null, in that order below
        // the address.
        delivery.courierNotes?.let {
            DetailsLine(
                iconRes = PieDrawableIds.ic_pie_documents_document,
                text = it,
                maxChars = 200,
                testTag = "order_courier_notes_text",
                modifier = Modifier.testTag("order_courier_notes")
            )
        }
        delivery.restaurantNotes?.let {
            DetailsLine(
                iconRes = PieDrawableIds.ic_pie_bag_basket_bag,
                text = it,
                maxChars = 200,
                testTag = "order_restaurant_notes_text",
                modifier = Modifier.testTag("order_restaurant_notes")
            )
        }
    }
}

/**
 * One icon-and-text row. The 24 dp icon has no content description and is vertically centred with
 * the text. The testTag parameter goes on the Text, while the modifier tags the whole Row.
 */
@Composable
private fun DetailsLine(
    @DrawableRes iconRes: Int,
    text: String,
    maxChars: Int,
    testTag: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacings.itemGap),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ThemeValues.colors.contentDefault()
        )

        Text(
            text = text.truncate(maxChars),
            modifier = Modifier.testTag(testTag),
            color = ThemeValues.colors.contentDefault(),
            style = ThemeValues.typography.body
        )
    }
}

/**
 * Keeps the result at most maxChars long by replacing the tail with three dots. Example: a
 * 70-character address with maxChars 64 becomes its first 61 characters plus "...", 64 in all. A
 * string of exactly 64 characters is returned unchanged.
 */
private fun String.truncate(maxChars: Int): String {
    return if (length > maxChars) {
        substring(startIndex = 0, endIndex = maxChars - 3) + "..."
    } else {
        this
    }
}

/**
 * Public entry point. isFirstItem changes only the top padding: verticalPadding when true,
 * compactPadding otherwise. Side and bottom padding stay fixed.
 */
@Composable
fun OrderAddressContent(
    uiModel: OrderAddressUiModel,
    isFirstItem: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(color = ThemeValues.colors.backgroundDefault())
            .fillMaxWidth()
            .padding(
                start = ThemeValues.spacings.horizontalPadding,
                end = ThemeValues.spacings.horizontalPadding,
                top = if (isFirstItem) ThemeValues.spacings.verticalPadding else ThemeValues.spacings.compactPadding,
                bottom = ThemeValues.spacings.verticalPadding
            ),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.sectionGap),
        horizontalAlignment = Alignment.Start
    ) {
        // A title is drawn for delivery and collection only, under the same "order_delivery_title"
        // tag in both cases; while loading, the placeholder bars stand alone.
        if (uiModel != OrderAddressUiModel.Loading) {
            Text(
                text = stringResource(uiModel.title),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_delivery_title"),
                color = ThemeValues.colors.contentDefault(),
                style = ThemeValues.typography.title
            )
        }
        // Chooses the body by model type, below the title drawn above.
        when (uiModel) {
            is OrderAddressUiModel.DeliveryDetails -> DeliveryDetails(uiModel)
            is OrderAddressUiModel.CollectionDetails -> CollectionDetails(uiModel)
            is OrderAddressUiModel.Loading -> AddressDetailsLoading()
        }
    }
}
