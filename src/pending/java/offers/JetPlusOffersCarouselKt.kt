/*
 * Shows offer cards inside an app bottom sheet and picks the layout from a CarouselState. A Single
 * state gets one card that fills the width, and a Multiple state gets a row that scrolls sideways.
 * Each offer goes to one of two card composables, chosen by its isExclusiveOffer flag: the
 * exclusive card has a gradient that depends on the theme and a logo, while the normal card has a
 * themed background and an icon. Both cards receive the carousel state and a width from
 * itemWidthForMultiple and pass them to offerCardWidth, so card sizing is set by those shared
 * helpers.
 */
package offers

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import bottomsheet.AppBottomSheet
import carousel.CarouselOffer
import carousel.CarouselState
import com.renvalio.menu.offers.landingoffers.composable.cardPadding
import com.renvalio.menu.offers.landingoffers.composable.itemWidthForMultiple
import com.renvalio.menu.offers.landingoffers.composable.offerCardWidth
import logo.LogoView
import app.theme.AppTheme

/**
 * Public entry point. The caller's modifier applies to the outer Column, not to the cards, so it
 * styles the sheet content as a whole.
 */
@Composable
fun JetPlusOffersCarousel(
    offersCarouselMode: CarouselState,
    modifier: Modifier = Modifier,
) {
    AppBottomSheet {
        // animateContentSize animates changes in the column's size, for example when the state
        // switches from Single to Multiple or the row height changes.
        Column(
            modifier = modifier.background(AppTheme.colors.carouselBackground).animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both branches pass the whole state object down, so the cards know whether they are
            // shown alone or in a row when their width is set.
            when (offersCarouselMode) {
                is CarouselState.Single -> offersCarouselMode.offer.let { offer ->
                    if (offer.isExclusiveOffer) {
                        // The single card fills the width but is capped at the
                        // status_and_offers_cards_width dimension, with edge padding on both
                        // sides. Both branches use the same test tag, so tests find the card
                        // whatever its type.
                        JetPlusExclusiveOfferCard(
                            description = offer.description,
                            carouselState = offersCarouselMode,
                            modifier =
                                Modifier
                                    .padding(horizontal = AppTheme.spacing.horizontalEdge.size)
                                    .widthIn(max = dimensionResource(cards.R.dimen.status_and_offers_cards_width))
                                    .fillMaxWidth()
                                    .testTag("SINGLE_OFFER_TEST_TAG"),
                        )
                    } else {
                        // This uses the same modifier chain as the exclusive branch; only the card
                        // composable differs.
                        JetPlusNormalOfferCard(
                            description = offer.description,
                            carouselState = offersCarouselMode,
                            modifier =
                                Modifier
                                    .padding(horizontal = AppTheme.spacing.horizontalEdge.size)
                                    .widthIn(max = dimensionResource(cards.R.dimen.status_and_offers_cards_width))
                                    .fillMaxWidth()
                                    .testTag("SINGLE_OFFER_TEST_TAG"),
                        )
                    }
                }

                is CarouselState.Multiple -> {
                    // No modifier is passed, so the row's scroll and height setup comes only from
                    // JetPlusCarousel's own chain.
                    JetPlusCarousel(
                        offers = offersCarouselMode.offers,
                        carouselState = offersCarouselMode,
                    )
                }
            }
        }
    }
}

/**
 * Lays out every offer in one Row that scrolls sideways when the cards are wider than the space
 * available.
 */
@Composable
private fun JetPlusCarousel(
    offers: List<CarouselOffer>,
    carouselState: CarouselState,
    modifier: Modifier = Modifier,
) {
    // Cards take the height of the tallest one.
    Row(
        modifier =
            modifier
                .horizontalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .testTag("OFFERS_CAROUSEL_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Each card gets cardPadding with its index and the list size, so with 3 offers the calls
        // are (0,3), (1,3) and (2,3). fillMaxHeight then stretches every card to the row height
        // fixed by IntrinsicSize.Max.
        offers.forEachIndexed { index, offer ->
            if (offer.isExclusiveOffer) {
                JetPlusExclusiveOfferCard(
                    description = offer.description,
                    carouselState = carouselState,
                    modifier =
                        Modifier.cardPadding(index, offers.size).fillMaxHeight(),
                )
            } else {
                JetPlusNormalOfferCard(
                    description = offer.description,
                    carouselState = carouselState,
                    modifier =
                        Modifier.cardPadding(index, offers.size).fillMaxHeight(),
                )
            }
        }
    }
}

/**
 * Draws an exclusive offer as a logo followed by its description on a horizontal gradient.
 */
@Composable
private fun JetPlusExclusiveOfferCard(
    description: String,
    carouselState: CarouselState,
    modifier: Modifier = Modifier,
) {
    // These are two fixed three-colour gradients, one for each system theme. They are not read
    // from AppTheme.colors, so theme colour changes do not reach them.
    val gradientForLightMode =
        listOf(
            Color(0xFFFFF2E5),
            Color(0xFFFDDFC3),
            Color(0xFFFFD3BF),
        )
    val gradientForDarkMode =
        listOf(
            Color(0xFFA04C00),
            Color(0xFF613105),
            Color(0xFF31160D),
        )

    // This reads the system dark setting, so a change in the device theme recomposes the card with
    // the other colour list.
    val isDarkMode = isSystemInDarkTheme()

    val gradient = if (isDarkMode) gradientForDarkMode else gradientForLightMode
    // The width is computed even for a Single state. offerCardWidth receives both the state and
    // this width, and sets the card width from them.
    val width = itemWidthForMultiple()
    // Modifier order matters here: the width comes first, then clip to the card shape so the
    // gradient gets rounded corners, then padding so the content sits inside the painted area.
    Row(
        modifier =
            modifier
                .offerCardWidth(carouselState, width)
                .clip(AppTheme.shapes.card)
                .background(Brush.horizontalGradient(gradient))
                .padding(AppTheme.spacing.cardContent.size),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        LogoView(showLabel = false)
        val textStyle = AppTheme.typography.body
        val textColor = AppTheme.colors.textPrimary
        Text(
            text = description,
            modifier = Modifier.padding(start = AppTheme.spacing.cardContent.size),
            color = textColor,
            style = textStyle,
        )
    }
}

/**
 * Uses the same layout as the exclusive card, but with a flat cardBackground colour and an icon in
 * place of the gradient and logo.
 */
@Composable
private fun JetPlusNormalOfferCard(
    description: String,
    carouselState: CarouselState,
    modifier: Modifier = Modifier,
) {
    // As in the exclusive card, this width goes to offerCardWidth together with the state, so both
    // card types size the same way.
    val width = itemWidthForMultiple()
    Row(
        modifier =
            modifier
                .offerCardWidth(carouselState, width)
                .clip(AppTheme.shapes.card)
                .background(AppTheme.colors.cardBackground)
                .padding(AppTheme.spacing.cardContent.size),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // description text. The background is applied before the padding, so the rounded
        // background covers the inset around the glyph.
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(icons.R.drawable.ic_pie_benefits_offer)),
            contentDescription = null,
            modifier =
                Modifier
                    .background(
                        AppTheme.colors.iconBackground,
                        RoundedCornerShape(AppTheme.spacing.horizontalEdge.size),
                    ).padding(
                        horizontal = AppTheme.spacing.iconInset.size,
                        vertical = AppTheme.spacing.iconInset.size,
                    ),
        )
        // The text styling matches the exclusive card, so both card types read the same in a mixed
        // row.
        val textStyle = AppTheme.typography.body
        val textColor = AppTheme.colors.textPrimary
        Text(
            text = description,
            modifier = Modifier.padding(start = AppTheme.spacing.cardContent.size),
            color = textColor,
            style = textStyle,
        )
    }
}
