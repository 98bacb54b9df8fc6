/*
 * Renders one offer as a rounded card whose width follows the carousel mode: full width in Single
 * mode, or a fixed width in Multiple mode. OfferCard resolves that fixed width with
 * itemWidthForMultiple and applies it through offerCardWidth. Inside a ConstraintLayout it stacks
 * a faint, tinted star image pinned to the bottom under the offer's description text.
 * OfferDescription pads the text and starts it at the left edge.
 */
package com.renvalio.menu.offers.landingoffers.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import dishshowcase.R as DishShowcaseR
import icons.R as IconsR
import carousel.CarouselOffer as Offer
import carousel.CarouselState as OffersCarouselMode
import app.theme.AppTheme

@Composable
fun OfferCard(
    offer: Offer,
    offersCarouselState: OffersCarouselMode,
    cardIndex: Int,
    modifier: Modifier = Modifier,
    handleClickOnCard: (index: Int, carouselItem: Offer) -> Unit,
) {
    // The width is resolved on every composition, but only Multiple mode uses it.
    val cardWidth = itemWidthForMultiple()
    val modifiedCard = modifier.offerCardWidth(
        offersCarouselMode = offersCarouselState,
        itemWidthForMultiple = cardWidth,
    )
    ConstraintLayout(
        modifier = modifiedCard
            .clip(AppTheme.shapes.card)
            .background(AppTheme.colors.cardBackground)
            .testTag("OFFER_CARD_TEST_TAG"),
    ) {
        val (textDescription, offerImage) = createRefs()
        // Declared before the description, so Compose draws the text on top of it; the 20% alpha
        // tint and null contentDescription keep it decorative.
        Image(
            painter = painterResource(id = IconsR.drawable.ic_pie_benefits_offer_star_large),
            contentDescription = null,
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                AppTheme.colors.offerIcon.copy(alpha = 0.2f),
            ),
            modifier = Modifier
                .size(160.dp)
                .offset(x = 64.dp)
                .constrainAs(offerImage) {
                    width = Dimension.wrapContent
                    height = Dimension.fillToConstraints
                    // Linking both sides centres the image horizontally before the 64dp offset
                    // shifts it right.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
        )
        OfferDescription(
            offer.description,
            modifier = Modifier
                .constrainAs(textDescription) {
                    // Linking top and bottom with a wrap-content height centres the description
                    // vertically in the card.
                    height = Dimension.wrapContent
                    width = Dimension.matchParent
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .then(
                    when (offersCarouselState) {
                        is OffersCarouselMode.Single -> Modifier
                        is OffersCarouselMode.Multiple -> Modifier.fillMaxHeight()
                    },
                ),
        )
    }
}

/**
 * The sum is image width + gap + text width + gap, so image 100dp, gap 8dp and text 150dp give
 * 266dp.
 */
@Composable
fun itemWidthForMultiple(): Dp = dimensionResource(id = DishShowcaseR.dimen.dish_showcase_image_width).plus(
    AppTheme.spacing.itemGap.size,
).plus(
    dimensionResource(id = DishShowcaseR.dimen.dish_showcase_text_width),
).plus(
    AppTheme.spacing.itemGap.size,
)

/**
 * In Single mode the card fills the width it is given and ignores itemWidthForMultiple.
 */
fun Modifier.offerCardWidth(
    offersCarouselMode: OffersCarouselMode,
    itemWidthForMultiple: Dp,
): Modifier = when (offersCarouselMode) {
    is OffersCarouselMode.Single -> fillMaxWidth()
    is OffersCarouselMode.Multiple -> width(
        itemWidthForMultiple,
    )
}

@Composable
private fun OfferDescription(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The padding sits inside the constrained modifier, so the text is inset by contentPadding
    // from the card edges.
    Box(
        modifier = modifier.padding(AppTheme.spacing.contentPadding.size),
    ) {
        // With CenterStart, the text stays vertically centred when Multiple mode stretches the Box
        // to full height.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart),
            color = AppTheme.colors.offerText,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body,
        )
    }
}
