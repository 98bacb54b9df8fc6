/*
 * Renders one selectable deal variation as a Compose row: a radio button, a column with the title,
 * description, subtitle and labels, an image with a price at the right, and a divider underneath.
 * DealVariationWithImage builds the row and passes the two suspend URL resolvers down through
 * ProductImageWithPrice and ProductImageDisplay to ProductImageDisplayContent. There, a
 * LaunchedEffect picks the resolver that matches the image source type and stores the URL in
 * remembered state. That URL feeds the painter, whose load state controls the skeleton and the
 * dimming overlay. The row counts as selected when quantity is above zero, and
 * uiModel.isUnavailable disables selection and greys the row.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.PieSkeleton
import com.privomex.pie2.components.RadioButtonLabel
import com.privomex.pie2.components.RadioButtonState
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.SkeletonShape
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.SearchKibanaLogger
import com.renvalio.menu.ui.widget.DishNameStyle
import com.renvalio.menu.ui.widget.Labels
import flowlayout.FlowRow
import images.ProductImage
import models.ItemProductContent
import pricing.FeeTextResolver
import theme.ThemeValues
import app.menu.ui.LabelChips
import app.menu.ui.TextWithIconAtEnd
import widgets.rememberDishImagePainter

/**
 * Both the whole Column and the radio button call uiModel.onClick, so tapping anywhere in the row
 * has the same effect as tapping the button.
 */
@Composable
fun DealVariationWithImage(
    uiModel: ItemProductContent,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (SearchKibanaLogger) -> String,
    modifier: Modifier = Modifier,
) {
    val colors = ThemeValues.colors

    // The selectable modifier sits on the outer Column, so accessibility services treat the whole
    // row as one radio item. It is disabled rather than hidden when the item is unavailable, and
    // the row is always at least 72dp tall.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .background(colors.surface)
            .selectable(
                selected = uiModel.quantity > 0,
                enabled = !uiModel.isUnavailable,
                role = Role.RadioButton,
                onClick = uiModel.onClick
            ),
    ) {
        // BoxWithConstraints supplies the width available to the row, which sizes the image. It
        // also gives the unavailable overlay a parent whose size it can match, so the overlay
        // covers the radio, the details and the image together.
        BoxWithConstraints {
            val screenWidth = maxWidth
            // The image takes 22.5% of the available width, so a 360dp row gives an 81dp wide
            // image.
            val imageWidth = (screenWidth * 0.225f)

            Row(
                modifier = Modifier
                    .selectableGroup()
                    .padding(
                        horizontal = ThemeValues.spacings.large,
                        vertical = ThemeValues.spacings.extraLarge
                    )
            ) {
                // The button uses the same selected test and enabled rule as the Column's
                // selectable modifier, so the two cannot disagree.
                PieRadioButton(
                    RadioButtonLabel.Text(uiModel.title),
                    uiModel.onClick,
                    uiModel.quantity > 0,
                    state = if (!uiModel.isUnavailable) RadioButtonState.Enabled else RadioButtonState.Disabled
                )

                Spacer(modifier = Modifier.width(ThemeValues.spacings.large))

                // weight(1f) gives the details column whatever width is left after the radio
                // button, the two spacers and the fixed-width image.
                ProductDetails(uiModel, Modifier.weight(1f))

                Spacer(modifier = Modifier.width(ThemeValues.spacings.large))

                ProductImageWithPrice(
                    uiModel = uiModel,
                    width = imageWidth,
                    getDishImageUri = getDishImageUri,
                    getLegacyDishImageUri = getLegacyDishImageUri
                )
            }
            // Apply opacity to unavailable items
            ItemUnavailableOverlay(uiModel.isUnavailable, modifier = Modifier.matchParentSize())
        }
        // Use the error divider while an error prompt is shown
        if (uiModel.isDivided) {
            // A flagged item gets a 2dp line in the error color in place of the normal 1dp
            // divider.
            ErrorPromptLineDivider()
        } else {
            ItemDivider()
        }
    }
}

/**
 * Nothing is emitted when hasImage is false, so the image column shrinks to just the price.
 */
@Composable
private fun ProductImageDisplay(
    uiModel: ItemProductContent,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (SearchKibanaLogger) -> String,
    modifier: Modifier = Modifier,
) {
    if (uiModel.hasImage) {
        ProductImageDisplayContent(
            uiModel = uiModel,
            getDishImageUri = getDishImageUri,
            getLegacyDishImageUri = getLegacyDishImageUri,
            modifier = modifier
        )
    }
}

@Composable
private fun ProductImageDisplayContent(
    uiModel: ItemProductContent,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (SearchKibanaLogger) -> String,
    modifier: Modifier = Modifier,
) {
    val colors = ThemeValues.colors
    val textOnDarkBackground = colors.border

    // Both state holders are keyed on imageKey and image.source. A change to either resets the URI
    // to null and resets the loading flag to whether a source exists.
    var dishImageUri by remember(uiModel.imageKey, uiModel.image.source) {
        mutableStateOf<String?>(null)
    }
    // Treated as loading from the start whenever there is an image to fetch
    var isImageLoading by remember(uiModel.imageKey, uiModel.image.source) {
        mutableStateOf(uiModel.image.source != null)
    }

    // Resolve the image URL with the resolver matching the image source type
    LaunchedEffect(uiModel.image.source) {
        // A null source leaves the URI null. The when covers both source types, and each has its
        // own resolver.
        uiModel.image.source?.let { imageSource ->
            dishImageUri = when (imageSource) {
                is ProductImage.ImageSource.Dish ->
                    getDishImageUri(imageSource.request)
                is ProductImage.ImageSource.Legacy ->
                    getLegacyDishImageUri(imageSource.request)
            }
        }
    }

    // The callback sets isImageLoading to true only while the painter is in the Loading state. Any
    // other state, including an error, clears the flag and hides the skeleton. Until the URI
    // resolves, the painter receives null.
    val painter = rememberDishImagePainter(dishImageUri) { state ->
        isImageLoading = state is AsyncImagePainter.State.Loading
    }
    val shape = RoundedCornerShape(ThemeValues.spacings.extraLarge)

    // The caller fixes the width, and imageAspectRatio derives the height from it; an 81dp width
    // at ratio 1.0 gives an 81dp square. The border is drawn before the clip so the outline stays
    // visible, and the 0.5dp padding keeps the content inside it.
    Box(
        modifier = modifier
            .aspectRatio(uiModel.imageAspectRatio)
            .border(1.dp, textOnDarkBackground, RoundedCornerShape(ThemeValues.spacings.extraLarge))
            .clip(shape)
            .padding(0.5.dp)
    ) {
        // The skeleton is drawn first, so the image paints over it. While isImageLoading is true
        // the skeleton shows the placeholder.
        PieSkeleton(
            uiModel.image.placeholder,
            isImageLoading,
            Modifier
                .fillMaxSize()
                .clip(shape),
            SkeletonColor.Strong,
            SkeletonShape.Custom(shape)
        )

        Image(
            painter = painter,
            contentDescription = uiModel.imageDescription,
            modifier = Modifier
                .testTag("DEAL_ITEM_IMAGE")
                .fillMaxSize()
                .clip(shape),
            contentScale = ContentScale.Crop
        )

        // The dimming overlay waits until loading has finished, so the skeleton is never dimmed.
        if (uiModel.isImageDimmed && !isImageLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.imageOverlay.copy(alpha = .5f))
            )
        }
    }
}

/**
 * Emits nothing when the item has neither an image nor a price. Either one alone is enough to
 * create the column.
 */
@Composable
fun ProductImageWithPrice(
    uiModel: ItemProductContent,
    width: Dp,
    getDishImageUri: suspend (DishImageRequest) -> String,
    getLegacyDishImageUri: suspend (SearchKibanaLogger) -> String,
    modifier: Modifier = Modifier,
) {
    if (uiModel.hasImage || uiModel.price != null) {
        Column(modifier = modifier) {
            ProductImageDisplay(
                uiModel = uiModel,
                getDishImageUri = getDishImageUri,
                getLegacyDishImageUri = getLegacyDishImageUri,
                modifier = Modifier.width(width)
            )

            if (uiModel.price != null) {
                // The gap above the price is added only when an image sits above it, so a price
                // shown alone has no stray top margin.
                if (uiModel.hasImage) {
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.small))
                }
                // FeeTextResolver needs Android resources to format the price text. They are read
                // from the current view.
                val resources = LocalView.current.resources
                val priceText = FeeTextResolver.resolve(uiModel.price, resources)
                // clearAndSetSemantics removes the price from the accessibility tree, so screen
                // readers do not announce it as part of this row.
                Text(
                    text = priceText,
                    modifier = Modifier
                        .align(Alignment.End)
                        .clearAndSetSemantics { },
                    color = ThemeValues.colors.contentSubdued,
                    style = ThemeValues.typography.bodySmall
                )
            }
        }
    }
}

@Composable
private fun ErrorPromptLineDivider() {
    Spacer(
        modifier = Modifier
            .height(2.dp)
            .fillMaxWidth()
            .background(ThemeValues.colors.error)
    )
}

@Composable
private fun ItemDivider() {
    Spacer(
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .background(ThemeValues.colors.divider)
    )
}

@Composable
private fun ItemUnavailableOverlay(isUnavailable: Boolean, modifier: Modifier = Modifier) {
    if (isUnavailable) {
        Box(
            modifier = modifier
                .background(ThemeValues.colors.disabledOverlay.copy(alpha = .2f))
        )
    }
}

@Composable
private fun LabelsDisplay(labels: List<Labels.Label>, modifier: Modifier = Modifier) {
    // An empty list emits nothing. Otherwise FlowRow wraps the chips onto new lines, with medium
    // spacing between chips and between lines.
    if (labels.isNotEmpty()) {
        FlowRow(
            modifier = modifier.fillMaxWidth(),
            mainAxisSpacing = ThemeValues.spacings.medium,
            crossAxisSpacing = ThemeValues.spacings.medium
        ) {
            labels.forEach { label -> LabelChips(label) }
        }
    }
}

@Composable
private fun ProductDetails(
    uiModel: ItemProductContent,
    modifier: Modifier = Modifier,
) {
    // This style is used only by the TextWithIconAtEnd branch below.
    val style = if (uiModel.isCompact) {
        DishNameStyle.Compact()
    } else {
        DishNameStyle.Regular()
    }

    Column(modifier = modifier) {
        // A plain title appears only when the item is neither compact nor sold out. Every other
        // case uses TextWithIconAtEnd, whose click goes through onProductClick.
        if (!uiModel.isCompact && !uiModel.isSoldOut) {
            val titleStyle = ThemeValues.typography.titleMedium
            Text(
                text = uiModel.title,
                color = ThemeValues.colors.contentDefault,
                style = titleStyle.copy(lineHeight = titleStyle.fontSize * 1.1f)
            )
        } else {
            TextWithIconAtEnd(
                uiModel.title,
                ThemeValues.colors.contentDefault,
                null,
                style = style,
                onClick = { onProductClick(uiModel) }
            )
        }

        if (uiModel.description.isNotEmpty()) {
            val descriptionStyle = ThemeValues.typography.bodySmall
            Text(
                text = uiModel.description,
                color = ThemeValues.colors.contentDefault,
                style = descriptionStyle.copy(lineHeight = descriptionStyle.fontSize * 0.9f)
            )
        }

        if (uiModel.subtitle.isNotEmpty()) {
            // The subtitle parts are handed to FeeTextResolver.join with a bullet separator and
            // shown under the description in a subdued color.
            val joinedSubtitle = FeeTextResolver.join(uiModel.subtitle, " • ")
            Text(
                text = joinedSubtitle,
                modifier = Modifier.padding(top = ThemeValues.spacings.medium),
                color = ThemeValues.colors.contentSubdued,
                style = ThemeValues.typography.bodySmall
            )
        }

        // This small gap is added even when there are no labels, so the bottom spacing is always
        // the same.
        Spacer(modifier = Modifier.height(ThemeValues.spacings.small))
        LabelsDisplay(
            labels = uiModel.labels,
            modifier = Modifier
        )
    }
}

/**
 * Calls onInfoClick only for items that are available and not compact. Since the icon title
 * appears only for compact or sold-out items, in practice only a sold-out, non-compact, available
 * item reaches onInfoClick. Compact items ignore the click.
 */
private fun onProductClick(uiModel: ItemProductContent) {
    if (!uiModel.isUnavailable && !uiModel.isCompact) {
        uiModel.onInfoClick()
    }
}
