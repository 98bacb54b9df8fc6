/*
 * Renders the offers section inside an AppBottomSheet and picks the layout from the CarouselState.
 * A Multiple state becomes a horizontally scrolling row built by the private Carousel, and a
 * Single state becomes one width-capped card. Both paths draw through OfferCard and pass the same
 * click callback along. cardPadding gives only the row's end cards outer insets, and the 8dp
 * spacing separates the cards in between.
 */
package com.renvalio.menu.offers.landingoffers.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import carousel.CarouselOffer
import carousel.CarouselState
import designsystem.AppBottomSheet
import resources2.Dimens
import app.theme.AppTheme

/**
 * Lays out each offer in one row and hands every card the whole state together with its own offer.
 */
@Composable
private fun Carousel(
    offers: List<CarouselOffer>,
    offersCarouselMode: CarouselState,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, CarouselOffer) -> Unit
) {
    // The remembered scroll state keeps the position across recompositions, and IntrinsicSize.Max
    // sets the row height from its tallest child.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .height(IntrinsicSize.Max)
            .testTag("OFFERS_CAROUSEL_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The index and list size feed cardPadding, and the same index is reported to the click
        // callback.
        offers.forEachIndexed { index, item ->
            OfferCard(
                offer = item,
                offersCarouselState = offersCarouselMode,
                cardIndex = index,
                modifier = Modifier.cardPadding(index, offers.size),
                handleClickOnCard = handleClickOnCard
            )
        }
    }
}

@Composable
fun OffersCarousel(
    offersCarouselMode: CarouselState,
    modifier: Modifier = Modifier,
    handleClickOnCard: (Int, CarouselOffer) -> Unit
) = AppBottomSheet {
    // animateContentSize animates the size change when the content switches between a single card
    // and the row.
    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A Single state always reports index 0 and caps its width with a dimension resource
        // before filling the available width.
        when (offersCarouselMode) {
            is CarouselState.Multiple ->
                Carousel(
                    offers = offersCarouselMode.offers,
                    offersCarouselMode = offersCarouselMode,
                    handleClickOnCard = handleClickOnCard
                )

            is CarouselState.Single ->
                OfferCard(
                    offer = offersCarouselMode.offer,
                    offersCarouselState = offersCarouselMode,
                    cardIndex = 0,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .widthIn(max = dimensionResource(Dimens.status_and_offers_cards_width))
                        .fillMaxWidth()
                        .testTag("SINGLE_OFFER_TEST_TAG"),
                    handleClickOnCard = handleClickOnCard
                )
        }
    }
}

// Outer padding for the first and last card of the carousel.
fun Modifier.cardPadding(index: Int, size: Int): Modifier =
    when (index) {
        // With size 3, index 0 gets start padding, index 2 gets end padding and index 1 gets
        // neither. With size 1 this branch matches first, so the lone card gets start padding
        // only.
        0 -> padding(start = 16.dp)
        size - 1 -> padding(end = 16.dp)
        else -> Modifier
    }
