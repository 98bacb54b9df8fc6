/*
 * Builds menu-screen destinations by finding a partner by id in a supplied list and copying its
 * fields. Both builders take the first partner whose id matches, so if ids repeat only the
 * earliest one counts. When nothing matches, including when the list is empty, they log one error
 * through ErrorLogger with the caller's logError callback and return none instead of throwing.
 */
package app.partnerlist.state

import app.restaurant.AuctionId
import app.restaurant.ProductId
import app.restaurant.Restaurant2
import app.restaurant.RestaurantId
import app.restaurant.mapping.mapCuisineSummary
import app.util.Optional
import options.none
import options.some
import tracking.ErrorDetails
import tracking.ErrorLogger
import tracking.ErrorType

/**
 * Cuisines are condensed through mapCuisineSummary, while the rating average, count, coordinates
 * and postcode are read from the partner's nested rating and address records. Example: partners
 * with ids [7, 9] and partnerId 9 yield some screen built from the second partner.
 */
fun createPartnerMenuScreen(
    partnerId: RestaurantId,
    productId: Optional<ProductId>,
    partners: List<Restaurant2>,
    auctionId: Optional<AuctionId> = none(),
    logError: (ErrorDetails) -> Unit
): Optional<PartnerMenuScreen> =
    partners
        .firstOrNull { it.id == partnerId }
        ?.let { partner ->
            some(
                PartnerMenuScreen(
                    partnerUniqueName = partner.uniqueName,
                    partnerName = partner.name,
                    partnerLogo = partner.logoUrl,
                    partnerCuisineTypes = mapCuisineSummary(partner.cuisines),
                    partnerRatingAverage = partner.rating.starRating,
                    partnerRatingCount = partner.rating.count,
                    partnerLatitude = partner.address.latitude,
                    partnerLongitude = partner.address.longitude,
                    partnerPostcode = partner.address.postalCode,
                    partnerServiceType = partner.serviceType,
                    partnerDeliveryArea = partner.deliveryArea,
                    productId = productId,
                    auctionId = auctionId
                )
            )
        }
        ?: ErrorDetails("UnableToFindPartnerWithGivenPartnerID", ErrorType.OTHER)
                .also { ErrorLogger.logErrorDetails(logError, it) }
                .let { none() }

/**
 * Copies only the identity and location fields and skips the rating, cuisine and logo lookups. A
 * missing partner is handled as in createPartnerMenuScreen.
 */
fun createPartnerMenuScreenWithReorderInfo(
    partnerId: RestaurantId,
    partners: List<Restaurant2>,
    logError: (ErrorDetails) -> Unit
): Optional<PartnerMenuScreenWithReorderInfo> =
    partners
        .firstOrNull { it.id == partnerId }
        ?.let { partner ->
            some(
                PartnerMenuScreenWithReorderInfo(
                    partnerUniqueName = partner.uniqueName,
                    partnerLatitude = partner.address.latitude,
                    partnerLongitude = partner.address.longitude,
                    partnerDeliveryArea = partner.deliveryArea
                )
            )
        }
        ?: ErrorDetails("UnableToFindPartnerWithGivenPartnerID", ErrorType.OTHER)
                .also { ErrorLogger.logErrorDetails(logError, it) }
                .let { none() }
