/*
 * Groups composable lambdas for pieces of the card image area. A public lambda draws a logo image,
 * and private lambdas call cardImageSection, offerBadge and attachedOffer with fixed sample
 * arguments.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import icons.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.restaurantslist.ui.composable.list.previewRestaurant

object CardImageSectionLambdas {

    /**
     * Draws the local legend logo with 6dp padding and a null contentDescription.
     */
    val legendLogoLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableRes.iconography_jet_local_legend_logo),
            contentDescription = null,
            modifier = Modifier.padding(6.dp)
        )
    }

    /**
     * Calls cardImageSection in LIST mode with a sample restaurant from previewRestaurant that has
     * one StampCard Deal attached. Content is hidden and the image load is animated.
     */
    private val stampCardPreviewLambda: @Composable () -> Unit = {
        cardImageSection(

            hasDistance = true,
            isContentVisible = false,
            animateImageLoad = true,
            isCentreAligned = false,
            isFirstRestaurantInList = false,
            mode = RestaurantCardMode.LIST,
            restaurant = previewRestaurant(
                3L,
                "Best Burgers",
                attachedOffer = listOf(
                    Deal(
                        "StampCard",
                        0.0,
                        "30% off when you spend \u00a320"
                    )
                )
            ),
            imageUrl = { "" },
            false
        )
    }
    
    /**
     * Shows the offer badge with a fixed offer text and "control" as its second argument.
     */
    private val offerTextAltLambda: @Composable () -> Unit = {
        offerBadge("20% off (spend \u00a320)", "control")
    }

    /**
     * Passes offerBadge the same arguments as offerTextAltLambda.
     */
    private val offerTextLambda: @Composable () -> Unit = {
        offerBadge("20% off (spend \u00a320)", "control")
    }
    
    /**
     * Gives attachedOffer a long fixed string.
     */
    private val smallPlaceholderLambda: @Composable () -> Unit = {
        attachedOffer("20% DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD")
    }
    
    /**
     * Passes attachedOffer the same string as smallPlaceholderLambda.
     */
    private val largePlaceholderLambda: @Composable () -> Unit = {
        attachedOffer("20% DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD")
    }
}
