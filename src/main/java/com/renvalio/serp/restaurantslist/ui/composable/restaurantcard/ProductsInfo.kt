/*
 * Renders a horizontally scrolling row of product cards for a restaurant, each showing name,
 * price, a deposit/energy/servings line and an optional image, with taps and impressions reported
 * through suspend callbacks. ProductsInfo owns the row state, a shared tallest-height value used
 * to equalise card heights, and one coroutine scope for impression tracking. Each ProductInfo card
 * gets its own scope for click handling and passes its price data down to small text composables.
 * The helpers getDeposit, getEnergy and getServings each return null when they have nothing to
 * show, so the caption line can drop absent parts.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.braze.support.emptyToNull
import com.privomex.pie.utils.squareDpSize
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.serp.screen.model.models.data.EnergyContent
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.data.Servings
import com.renvalio.serp.shared.api.model.textsearch.DepositType
import com.renvalio.serp.shared.api.model.textsearch.EnergyUnit
import functions.bindSecond
import dimension.Dimensions
import com.renvalio.app.R
import kotlinx.coroutines.launch
import theme.PieTokens
import tracking.trackImpressionOnce
import kotlin.math.max

/**
 * Product ids are used as LazyRow keys, so they must be distinct within the list. An empty list
 * yields only the trailing see-all item.
 */
@Composable
fun ProductsInfo(
    products: List<Product>,
    usePlaceholderImagePainter: Boolean,
    useExclusiveDepositLabel: Boolean,
    formatMoney: (Double, Boolean) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    onProductSelection: suspend (productId: String, productPosition: Int) -> Unit,
    onSeeAllProductsSelection: suspend () -> Unit,
    modifier: Modifier = Modifier,
    trackProductImpression: suspend (String, Int) -> Unit,
) {
    // Tallest measured card height, shared by every item in the row. It starts at 0 and only
    // grows, because each update takes the max with the current value.
    var maxHeight by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Because this is false, the trailing item renders nothing and the last card gets no end
    // padding.
    val shouldDisplaySeeAllProducts = false

    LazyRow(
        modifier = modifier,
        state = lazyListState,
    ) {
        // isMeasured is remembered inside the item, so it lives per item while that item is
        // composed. A card scrolled out and back in is measured again, which can only raise
        // maxHeight.
        itemsIndexed(
            items = products,
            key = { _, product -> product.id },
        ) { index, product ->
            var isMeasured by remember { mutableStateOf(false) }

            // A card first lays out at its natural height, at least 86dp, and reports it once.
            // After that it is pinned to maxHeight, so a taller card measured later recomposes
            // earlier cards to the new height. bindSecond turns the two-argument selection
            // callback into the one-argument form ProductInfo takes, with index fixed as the
            // position.
            ProductInfo(
                product = product,
                usePlaceholderImagePainter = usePlaceholderImagePainter,
                useExclusiveDepositLabel = useExclusiveDepositLabel,
                formatMoney = formatMoney,
                getProductImageUri = getProductImageUri,
                modifier =
                    Modifier
                        .width(260.dp)
                        .then(if (isMeasured) Modifier.height(maxHeight.dp) else Modifier)
                        .defaultMinSize(minHeight = 86.dp)
                        .onGloballyPositioned {
                            // Every card grows to the tallest first measured card so the row lines up.
                            if (!isMeasured) {
                                // The measured pixel height and density go to squareDpSize, and
                                // the result is compared with and stored as a dp value.
                                val squareDpSize = squareDpSize(it.size.height, density)
                                maxHeight = max(squareDpSize, maxHeight)
                                // Setting the flag right away keeps the pinned height from being
                                // fed back in as a new measurement.
                                isMeasured = true
                            }
                        }.padding(
                            end =
                                if (products.size - 1 == index && !shouldDisplaySeeAllProducts) {
                                    0.dp
                                } else {
                                    PieTokens.spacing.content
                                },
                        ),
                onProductSelection = bindSecond(onProductSelection, index),
            )

            trackImpressionOnce(
                impressionId = product.id,
                position = index,
                lazyListState = lazyListState,
                onTrackImpression = { impressionId, position ->
                    coroutineScope.launch {
                        // The tracking call is a suspend function, so it runs in the row's
                        // composition-scoped coroutine, which is cancelled when ProductsInfo
                        // leaves composition.
                        trackProductImpression(impressionId, position)
                    }
                },
            )
        }
        // The item is always present under a fixed key; only its content depends on the flag.
        item(key = "View full menu") {
            if (shouldDisplaySeeAllProducts) {
                SeeAllProducts(
                    modifier = Modifier.height(maxHeight.dp),
                    onSeeAllProductsSelection = onSeeAllProductsSelection,
                )
            }
        }
    }
}

/**
 * Card-styled tile with a label and a right arrow. Its height comes from the caller so it can
 * match the product cards.
 */
@Composable
private fun SeeAllProducts(
    modifier: Modifier = Modifier,
    onSeeAllProductsSelection: suspend () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier =
            modifier
                .width(147.dp)
                .border(1.dp, PieTokens.colors.border, PieTokens.shapes.card)
                .clip(PieTokens.shapes.card)
                .clickable {
                    // The suspend callback runs in a scope tied to this composable, so a pending
                    // call is cancelled if the tile leaves composition.
                    coroutineScope.launch {
                        onSeeAllProductsSelection()
                    }
                }.padding(PaddingValues(PieTokens.spacing.content)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.restaurant_card_see_all_dishes),
            modifier = Modifier.weight(1f),
            color = PieTokens.colors.textPrimary,
            style = PieTokens.typography.body,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_pie_arrow_arrow_right),
            contentDescription = null,
            colorFilter = ColorFilter.tint(PieTokens.colors.textPrimary),
        )
    }
}

/**
 * Card with a weighted text column on the left and an optional image on the right. The click
 * reports only the product id; the position is already bound by the caller.
 */
@Composable
private fun ProductInfo(
    product: Product,
    usePlaceholderImagePainter: Boolean,
    useExclusiveDepositLabel: Boolean,
    formatMoney: (Double, Boolean) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    modifier: Modifier = Modifier,
    onProductSelection: suspend (productId: String) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier =
            modifier
                .border(1.dp, PieTokens.colors.border, PieTokens.shapes.card)
                .clip(PieTokens.shapes.card)
                .clickable {
                    coroutineScope.launch {
                        onProductSelection(product.id)
                    }
                }.padding(PaddingValues(PieTokens.spacing.content)),
    ) {
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(end = PieTokens.spacing.content),
        ) {
            ProductName(product.name)
            // The current price amount wins over basePrice when product.price is present. The same
            // expression is passed below so the caption knows whether a price line was shown.
            ProductPrice(product.price?.amount ?: product.basePrice, formatMoney)
            ProductDepositAndCalories(
                displayedPrice = product.price?.amount ?: product.basePrice,
                deposit = product.price?.deposit,
                depositType = product.price?.depositType,
                useExclusiveDepositLabel = useExclusiveDepositLabel,
                servings = product.servings,
                energy = product.energyContents,
                formatMoney = formatMoney,
            )
        }
        ProductImage(
            imageUri = product.imageUrl,
            usePlaceholderImagePainter = usePlaceholderImagePainter,
            getProductImageUri = getProductImageUri,
        )
    }
}

@Composable
private fun ProductImage(
    imageUri: String?,
    usePlaceholderImagePainter: Boolean,
    getProductImageUri: suspend (DishImageRequest) -> String,
) {
    // Null or empty URLs render no image at all, so the text column takes the full width.
    if (!imageUri.isNullOrEmpty()) {
        val density = LocalDensity.current
        // Holds the resolved URL; it is replaced once getProductImageUri returns, which recomposes
        // the painter with the new data.
        var productImageUrl by remember { mutableStateOf("") }
        // Keyed on imageUri, so the lookup restarts only when the source URL changes, not on every
        // recomposition.
        LaunchedEffect(imageUri) {
            // The requested size is the displayed 90x67dp box converted to pixels with the current
            // density. For example, at density 2 this asks for 180x134 px.
            val imageDimen =
                Dimensions(
                    width = density.run { 90.dp.roundToPx() },
                    height = density.run { 67.dp.roundToPx() },
                )
            val req =
                DishImageRequest(
                    dimensions = imageDimen,
                    url = imageUri,
                    useRetinaImage = false,
                )
            productImageUrl = getProductImageUri(req)
        }
        val painter =
            if (usePlaceholderImagePainter) {
                ColorPainter(Color.Gray)
            } else {
                // The Coil request uses productImageUrl directly, so it is rebuilt when that state
                // changes. Size.ORIGINAL loads the image at its own resolution rather than the
                // view size.
                rememberAsyncImagePainter(
                    model =
                        ImageRequest
                            .Builder(LocalContext.current)
                            .data(productImageUrl)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .crossfade(true)
                            .size(Size.ORIGINAL)
                            .build(),
                )
            }
        Image(
            painter = painter,
            contentDescription = null,
            modifier =
                Modifier
                    .width(90.dp)
                    .height(67.dp)
                    .border(1.dp, PieTokens.colors.border, PieTokens.shapes.card)
                    .clip(PieTokens.shapes.card),
        )
    }
}

@Composable
private fun ProductName(productName: String) {
    Text(
        text = productName,
        color = PieTokens.colors.textPrimary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = PieTokens.typography.title,
    )
}

@Composable
private fun ProductPrice(
    price: Long,
    formatMoney: (Double, Boolean) -> String,
) {
    // Amounts are in hundredths. A non-positive price hides the line, e.g. 1250 is passed to
    // formatMoney as 12.5, while 0 shows nothing.
    if (price > 0) {
        val priceText = formatMoney(price / 100.0, false)
        Text(
            text = priceText,
            modifier = Modifier.padding(top = PieTokens.spacing.text),
            color = PieTokens.colors.textPrimary,
            style = PieTokens.typography.body,
        )
    }
}

@Composable
private fun ProductDepositAndCalories(
    displayedPrice: Long,
    deposit: Long?,
    depositType: DepositType?,
    useExclusiveDepositLabel: Boolean,
    servings: Servings?,
    energy: List<EnergyContent>,
    formatMoney: (Double, Boolean) -> String,
) {
    // Present parts are joined with a spaced bullet, e.g. a deposit and an energy value give
    // "deposit • energy". When every helper returns null, the early return skips the Text
    // entirely.
    val text =
        listOfNotNull(
                getDeposit(deposit, depositType, useExclusiveDepositLabel, formatMoney),
                getEnergy(energy),
                getServings(servings),
            ).joinToString(" \u2022 ").emptyToNull() ?: return

    Text(
        text = text,
        modifier =
            Modifier.then(
                // Without a price line the text takes over its top spacing.
                if (displayedPrice > 0) Modifier else Modifier.padding(top = PieTokens.spacing.text),
            ),
        color = PieTokens.colors.textSecondary,
        style = PieTokens.typography.caption,
    )
}

@Composable
private fun getDeposit(
    depositAmount: Long?,
    depositType: DepositType?,
    useExclusiveDepositLabel: Boolean,
    formatMoney: (Double, Boolean) -> String,
): String? {
    // Only a positive deposit of type EXCLUSIVE is shown. Any other type, a null amount or a zero
    // amount gives null.
    return if (depositAmount != null && depositAmount > 0 && depositType == DepositType.EXCLUSIVE) {
        // The deposit is in hundredths like the price, so 25 becomes 0.25 before formatting.
        val depositAmountFormatted = formatMoney(depositAmount / 100.0, false)

        // The flag selects between two string resources that both take the formatted amount.
        if (useExclusiveDepositLabel) {
            stringResource(R.string.restaurant_card_dish_exclusive_deposit, depositAmountFormatted)
        } else {
            stringResource(R.string.restaurant_card_dish_deposit, depositAmountFormatted)
        }
    } else {
        null
    }
}

@Composable
private fun getEnergy(energy: List<EnergyContent>): String? {
    // Entries with a missing or non-positive amount, or a unit other than CALORIE or JOULE, are
    // dropped. The rest are joined with " / ", and an empty result becomes null.
    return energy.mapNotNull {
        val amount = it.amount
        if (amount != null && amount > 0) {
            if (it.unit == EnergyUnit.CALORIE || it.unit == EnergyUnit.JOULE) {
                stringResource(R.string.restaurant_card_dish_min_energy, amount, it.unit.value)
            } else {
                null
            }
        } else {
            null
        }
    }.joinToString(" / ").takeIf { it.isNotEmpty() }
}

@Composable
private fun getServings(servings: Servings?): String? {
    val count = servings?.count
    // Only two or more servings are shown. The count is passed once to pick the plural form and
    // once as the format argument.
    return if (count != null && count >= 2) {
        pluralStringResource(
            R.plurals.restaurant_card_dish_min_servings,
            count,
            count,
        )
    } else {
        null
    }
}
