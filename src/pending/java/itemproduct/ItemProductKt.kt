/*
 * Draws one menu product as a clickable card: a text column with title, price, description and
 * labels sits beside an optional image, with a top divider and an optional bottom divider. A
 * quick-add button or quantity badge is layered in the top-end corner, and an unavailable scrim
 * can cover the whole card. Everything comes from one ItemProductContent, which also supplies the
 * click callbacks. The image is fetched in two steps: the composable first asks one of two suspend
 * lambdas for a URI, then loads that URI into a painter while a skeleton shows.
 */
package itemproduct

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImagePainter
import com.privomex.pie.components.Divider
import com.privomex.pie.components.Orientation
import com.privomex.pie.components.PieMode
import com.privomex.pie.components.Skeleton
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonShape
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import com.renvalio.menu.ui.widget.Labels
import icon.DrawableResources
import localizedtext.LocalizedText
import localizedtext.joinTexts
import localizedtext.resolveText
import menumodel.ItemProductContent
import menuui.LabelChip
import menuui.asyncImagePainter
import resources2.Dimens
import resources2.MenuStrings
import app.theme.AppTheme

/**
 * Public entry point; the caller passes the two URI resolvers because the image source in the
 * model holds only requests, not URLs.
 */
@Composable
fun ItemProduct(
    uiModel: ItemProductContent,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    // The minimum height of 72dp keeps short items at a fixed floor, and zero elevation leaves the
    // card flat against the container colour.
    Card(
        onClick = uiModel.onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .testTag("ITEM_PRODUCT_ROOT_CARD"),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        shape = AppTheme.shapes.card,
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.containerDefault),
    ) {
        // A Box lets the quick-add control and the scrim draw over the Column; children stack in
        // order, so the scrim drawn last also covers the quick-add control.
        Box {
            Column {
                ItemDivider()

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = AppTheme.spacing.medium.size),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The weight lets the details take whatever width the image leaves. Row
                    // measures the unweighted image first, so the text never pushes the image out.
                    ProductDetails(
                        uiModel = uiModel,
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = AppTheme.spacing.medium.size),
                    )
                    ProductImage(
                        uiModel = uiModel,
                        getDishImageUri = getDishImageUri,
                        getLegacyDishImageUri = getLegacyDishImageUri,
                    )
                }

                // This spacer, together with the bottom padding inside ItemDivider, gives the same
                // large gap above and below the content row.
                Spacer(modifier = Modifier.height(AppTheme.spacing.large.size))
                BottomDivider(uiModel.showBottomDivider)
            }

            // Aligned to the top-end of the Box, so it overlaps the image area rather than taking
            // space in the Row.
            QuickAddControls(
                state = uiModel.quickAddState,
                quantity = uiModel.quantity,
                onAddClick = uiModel.onQuickAddClick,
                modifier = Modifier.align(Alignment.TopEnd),
            )
            // The overlay fills the Box, whose size is set by the Column, so the scrim covers
            // exactly the card content.
            ItemUnavailableOverlay(uiModel.isUnavailable)
        }
    }
}

/**
 * Shows one of three states: a plus button, a badge with the current quantity, or nothing. Both
 * visible states call the same onAddClick.
 */
@Composable
private fun QuickAddControls(
    state: ItemProductContent.QuickAddState,
    quantity: Int,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(
            top = dimensionResource(id = Dimens.item_card_quick_add_margin_top),
            end = AppTheme.spacing.small.size,
        ),
    ) {
        // The when is exhaustive over the three states, so adding a state forces a new branch
        // here.
        when (state) {
            ItemProductContent.QuickAddState.ShowPlusButton -> {
                // The modifier order matters: the first clip shapes the background, the border is
                // drawn as a circle, and the second clip keeps the click ripple inside the circle.
                Box(
                    modifier = Modifier
                        .size(AppTheme.spacing.extraLarge.size)
                        .clip(CircleShape)
                        .background(AppTheme.colors.containerDefault)
                        .border(
                            dimensionResource(id = Dimens.item_global_product_quick_add_button_border_width),
                            AppTheme.colors.borderStrong,
                            CircleShape,
                        )
                        .clip(CircleShape)
                        .clickable(role = Role.Button, onClick = onAddClick)
                        .testTag("ITEM_PRODUCT_QUICK_ADD_PLUS_BUTTON"),
                    contentAlignment = Alignment.Center,
                ) {
                    // The content description is read from the Context rather than stringResource;
                    // the resulting text is the same.
                    Icon(
                        painter = painterResource(id = DrawableResources.ic_pie_functionality_plus),
                        contentDescription = LocalContext.current.getString(MenuStrings.add_to_basket),
                        tint = AppTheme.colors.iconDefault,
                    )
                }
            }

            ItemProductContent.QuickAddState.ShowQuantity -> {
                // Unlike the plus button, this badge declares no Role, so accessibility services
                // get no button role for it.
                Box(
                    modifier = Modifier
                        .size(AppTheme.spacing.extraLarge.size)
                        .clip(CircleShape)
                        .background(Color.Black)
                        .clickable(onClick = onAddClick)
                        .testTag("ITEM_PRODUCT_QUICK_ADD_QUANTITY_BADGE"),
                    contentAlignment = Alignment.Center,
                ) {
                    // Shows the raw count, so 12 renders as "12" with no cap or abbreviation.
                    Text(
                        text = quantity.toString(),
                        color = Color.White,
                        style = AppTheme.typography.labelLarge,
                    )
                }
            }

            ItemProductContent.QuickAddState.Hidden -> Unit
        }
    }
}

/**
 * Draws nothing unless hasImage is true, so a missing image lets the details column take the full
 * row width.
 */
@Composable
private fun ProductImage(
    uiModel: ItemProductContent,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String,
    modifier: Modifier = Modifier,
) {
    if (uiModel.hasImage) {
        val borderColor = AppTheme.colors.borderSubtle
        // Both state holders are keyed on the image URL and source, so a new product resets them
        // instead of showing the previous item's picture.
        var imageUrl by remember(uiModel.imageUrl, uiModel.image.source) { mutableStateOf<String?>(null) }
        // Loading starts as true only when there is a source to resolve; with no source the
        // skeleton is never shown as loading.
        var isLoading by remember(uiModel.imageUrl, uiModel.image.source) {
            mutableStateOf(uiModel.image.source != null)
        }

        val imageSource = uiModel.image.source

        // Resolves the image URI for the current source; the skeleton stays visible meanwhile.
        LaunchedEffect(uiModel.imageUrl, imageSource) {
            // A null source leaves imageUrl null, so the painter has no URI to load.
            val source = uiModel.image.source ?: return@LaunchedEffect
            isLoading = true
            // Dish and Legacy sources go to their own resolver; the suspend call runs in the
            // effect's coroutine and only then writes imageUrl.
            imageUrl = when (source) {
                is ItemProductContent.ImageSource.Dish -> getDishImageUri(source.request)
                is ItemProductContent.ImageSource.Legacy -> getLegacyDishImageUri(source.request)
            }
        }

        // Once imageUrl is set, the painter's state callback takes over the loading flag: it stays
        // true only while the painter reports Loading, and turns false on success or error.
        val painter = asyncImagePainter(
            uri = imageUrl,
            onState = { state ->
                isLoading = state is AsyncImagePainter.State.Loading
            },
        )
        val cornerRadius = 6
        val shape = RoundedCornerShape(cornerRadius.dp)

        // A square image takes 23% of the row's width and any other ratio takes 33%; for a 328dp
        // row that is about 75dp or 108dp wide. The aspect ratio then sets the height.
        Box(
            modifier = Modifier
                .fillMaxWidth(if (uiModel.imageAspectRatio == 1f) 0.23f else 0.33f)
                .aspectRatio(uiModel.imageAspectRatio)
                .border(1.dp, borderColor, RoundedCornerShape(cornerRadius.dp))
                .clip(shape)
                .padding(0.5.dp)
                .testTag("ITEM_PRODUCT_IMAGE"),
        ) {
            // The skeleton is drawn under the image and shows the model's placeholder while
            // isLoading is true.
            Skeleton(
                uiModel.image.placeholder,
                loading = isLoading,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
                emphasis = SkeletonEmphasis.Strong,
                shape = SkeletonShape.Custom(shape),
            )
            // Crop fills the rounded box and cuts off whatever does not match the aspect ratio.
            Image(
                painter = painter,
                contentDescription = uiModel.imageDescription,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shape),
                contentScale = ContentScale.Crop,
            )
            // The half-transparent scrim waits until loading ends, so it darkens the finished
            // image and not the skeleton.
            if (uiModel.imageUnavailable && !isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.colors.imageScrim.copy(alpha = 0.5f))
                        .testTag("ITEM_PRODUCT_IMAGE_IMAGE_UNAVAILABLE"),
                )
            }
        }
    }
}

/**
 * Stacks the text parts in a fixed order; each optional part is skipped when its value is null or
 * empty.
 */
@Composable
private fun ProductDetails(
    uiModel: ItemProductContent,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        if (uiModel.category != null) {
            Text(
                text = uiModel.category,
                modifier = Modifier.testTag("ITEM_PRODUCT_CATEGORY"),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.labelSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        TitleAndAlcoholIcon(uiModel = uiModel, modifier = Modifier)
        PriceInformation(
            price = uiModel.price,
            priceBeforeDiscount = uiModel.priceBeforeDiscount,
            priceDescription = uiModel.priceDescription,
        )
        if (uiModel.description != null) {
            // Only the description switches to the disabled colour for unavailable items; the
            // title uses the subdued colour instead.
            val textColor =
                if (uiModel.isUnavailable) { AppTheme.colors.contentDisabled } else { AppTheme.colors.contentDefault }
            Text(
                text = uiModel.description,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.extraSmall.size, end = AppTheme.spacing.medium.size)
                    .testTag("ITEM_PRODUCT_DESCRIPTION"),
                color = textColor,
                style = AppTheme.typography.bodySmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
        // The info texts are joined with a bullet separator, for example "Vegan • Spicy", and the
        // line is dropped when the result is blank, such as when the list is empty.
        val initialProductInfo = uiModel.initialProductInfo?.let { info ->
            joinTexts(info, " • ")
        }?.takeIf { it.isNotBlank() }
        initialProductInfo?.let { initialProductInfoText ->
            Text(
                text = initialProductInfoText,
                modifier = Modifier
                    .padding(top = AppTheme.spacing.extraSmall.size)
                    .testTag("ITEM_PRODUCT_INITIAL_PRODUCT_INFO"),
                color = AppTheme.colors.contentSubdued,
                style = AppTheme.typography.bodySmall,
            )
        }
        LabelChips(
            uiModel.labels,
            Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacing.small.size)
                .testTag("ITEM_PRODUCT_LABELS"),
        )
        // Label items render as chips below the label chip row; an empty list adds nothing.
        Labels(labels = uiModel.labelItems)
    }
}

/**
 * The opt-in is needed for testTagsAsResourceId, which is marked experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PriceInformation(
    price: LocalizedText,
    priceBeforeDiscount: LocalizedText?,
    priceDescription: LocalizedText?,
    modifier: Modifier = Modifier,
) {
    // Resolved once so the same text can be given to the semantics block.
    val priceDescriptionText = priceDescription?.let { resolveText(it) }
    Row(
        modifier = Modifier
            .testTag("ITEM_PRODUCT_PRICE")
            .semantics {
                if (priceDescriptionText != null) contentDescription = priceDescriptionText
                // Exposes the test tags in this subtree as resource IDs, so UI tests outside
                // Compose can find the price row.
                testTagsAsResourceId = true
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = resolveText(price),
            modifier = Modifier.clearAndSetSemantics { },
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.bodyLarge,
        )
        // The old price appears only when one is given, after a small gap and struck through, for
        // example "8,00" followed by a crossed-out "10,00".
        priceBeforeDiscount?.let {
            Spacer(modifier = Modifier.width(AppTheme.spacing.small.size))
            Text(
                modifier = Modifier
                    .testTag("ITEM_PRODUCT_PRICE_BEFORE_DISCOUNT")
                    .clearAndSetSemantics { },
                text = resolveText(it),
                color = AppTheme.colors.contentSubdued,
                style = AppTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.LineThrough),
            )
        }
    }
}

/**
 * Public because other screens can reuse it. It puts the title and the optional alcohol badge in
 * one Text so the badge wraps with the last word instead of being placed beside the block.
 */
@Composable
fun TitleAndAlcoholIcon(
    uiModel: ItemProductContent,
    modifier: Modifier = Modifier,
) {
    // The key links the inline marker added to the string with the entry in inlineContent below;
    // both must use the same value.
    val inlineContentKey = "inlineContent"
    val placeholderWidth = 24.sp
    val placeholderHeight = 24.sp
    Row {
        Text(
            text = buildAnnotatedString {
                append(uiModel.title)
                if (uiModel.hasAlcoholIcon) {
                    // The alternate text fills the marker's place in the string; the
                    // InlineTextContent registered under the same key is drawn in the placeholder.
                    appendInlineContent(inlineContentKey, "[+18Icon]")
                }
            },
            modifier = Modifier
                .weight(weight = 1f, fill = false)
                .testTag("ITEM_PRODUCT_TITLE"),
            color = if (uiModel.isUnavailable) {
                AppTheme.colors.contentSubdued
            } else {
                AppTheme.colors.contentDefault
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            inlineContent = mapOf(
                inlineContentKey to InlineTextContent(
                    Placeholder(
                        width = placeholderWidth,
                        height = placeholderHeight,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    ),
                    children = {
                        AlcoholIcon(isUnavailable = uiModel.isUnavailable)
                    },
                ),
            ),
            style = AppTheme.typography.titleMedium.let { it.copy(lineHeight = it.lineHeight * 1.1f) },
        )
    }
}

/**
 * Uses the subdued tint when the item is unavailable, matching the title colour, and gives the
 * badge its own content description.
 */
@Composable
private fun AlcoholIcon(
    isUnavailable: Boolean,
    modifier: Modifier = Modifier,
) {
    val resource = DrawableResources.ic_pie_agelimit_over_18_filled_large
    Icon(
        painter = painterResource(id = resource),
        contentDescription = stringResource(id = MenuStrings.alcohol_badge_content_description),
        tint = if (isUnavailable) { AppTheme.colors.contentSubdued } else { AppTheme.colors.contentDefault },
        modifier = Modifier
            .size(32.dp)
            .testTag("ITEM_PRODUCT_ALCOHOL_ICON"),
    )
}

/**
 * Whether to draw this divider is set per item by the model, so the caller decides where a list
 * ends.
 */
@Composable
private fun BottomDivider(
    isVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isVisible) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("ITEM_PRODUCT_BOTTOM_DIVIDER"),
            mode = PieMode.Default,
        )
    }
}

/**
 * Always drawn at the top of every card; its large bottom padding matches the spacer below the
 * content row.
 */
@Composable
private fun ItemDivider(
    modifier: Modifier = Modifier,
) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = AppTheme.spacing.large.size),
        orientation = Orientation.Horizontal,
        mode = PieMode.Default,
    )
}

/**
 * A 20% scrim over the whole card; the card stays clickable under it because the Box adds no click
 * handling.
 */
@Composable
private fun ItemUnavailableOverlay(
    isUnavailable: Boolean,
    modifier: Modifier = Modifier,
) {
    if (isUnavailable) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.itemScrim.copy(alpha = 0.2f))
                .testTag("ITEM_PRODUCT_ITEM_UNAVAILABLE"),
        )
    }
}

/**
 * Draws nothing for an empty list, so no top padding is added for it.
 */
@Composable
private fun Labels(
    labels: List<Labels.Item>,
    modifier: Modifier = Modifier,
) {
    if (labels.isNotEmpty()) {
        // Chips sit in one Row spaced extraSmall apart; they do not wrap to a new line, so many
        // labels can run past the end padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    end = AppTheme.spacing.medium.size,
                    top = AppTheme.spacing.small.size,
                ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall.size),
        ) {
            labels.forEach { label -> LabelChip(label) }
        }
    }
}
