/*
 * Declares how search restaurants become display restaurants, given the delivery toggle state,
 * sponsored carousel ids and alternative delivery partners. A whole list is mapped asynchronously
 * as an RxJava Single, and a single restaurant is mapped synchronously. The companion holds plain
 * conversions from the app's search types to serp.model types for verticals, promoted placement
 * and carousels. Fields are copied across unchanged, except for the partner reordering and the
 * title handling.
 */
package restaurantlist

import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import com.renvalio.experiment.fullstack.DeliveryPartnerExperiment.AlternativeDeliveryPartner
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import io.reactivex.rxjava3.core.Single

interface RestaurantMapper {

    /**
     * Sponsored carousel ids arrive as a map keyed by restaurant id, so one call covers every
     * restaurant in the list.
     */
    fun mapRestaurants(
        isDeliveryToggleSelected: Boolean,
        restaurants: List<Restaurant>,
        sponsoredCarouselIds: Map<RestaurantId, List<CarouselId>>,
        alternativeDeliveryPartners: List<AlternativeDeliveryPartner>
    ): Single<List<DisplayRestaurant>>

    /**
     * Takes only this restaurant's sponsored carousel ids, not the whole map, and returns the
     * result directly rather than through a Single.
     */
    fun mapRestaurant(
        isDeliveryToggleSelected: Boolean,
        restaurant: Restaurant,
        sponsoredCarouselIds: List<CarouselId>,
        alternativeDeliveryPartners: List<AlternativeDeliveryPartner>
    ): DisplayRestaurant

    /** The search answer's verticals, promoted placement and carousels as the results list keeps them. */
    companion object {
        /** Each vertical with its partners; with unified top rank a vertical's sponsored partners lead its list. */
        fun mapVerticals(
            verticals: List<app.restaurant.Vertical>,
            promotedPlacement: app.restaurant.PromotedPlacement,
            deliveryArea: optional.Optional<app.restaurant.DeliveryArea>,
            countryCode: app.brand.CountryCode,
            unifiedTopRankEnabled: Boolean,
        ): List<serp.model.Vertical> = verticals.map { vertical ->
            serp.model.Vertical(
                verticalId = vertical.verticalId,
                verticalTitle = vertical.verticalTitle,
                partners = if (unifiedTopRankEnabled) {
                    // The key is false for promoted partners, so they sort first. The sort is
                    // stable, so both groups keep their original order rather than the promoted
                    // rank: for [A,B,C] with only C promoted, the result is [C,A,B].
                    vertical.partners.sortedBy { it.id !in promotedPlacement.rankedIds }
                } else {
                    vertical.partners
                },
                sections = vertical.sections,
                banners = vertical.banners,
                isHidden = vertical.isHidden,
                isLanding = vertical.isLanding,
                heroImageUrl = vertical.heroImageUrl,
                auctionPartners = vertical.auctionPartners,
            )
        }

        /** The promoted restaurants in their rank, and the restaurants a dish search found. */
        fun mapPromotedPlacement(promotedPlacement: app.restaurant.PromotedPlacement): serp.model.PromotedPlacementData =
            serp.model.PromotedPlacementData(
                promotedEntries = promotedPlacement.rankedIds.map { serp.model.PromotedEntry(it.value) },
                dishSearchRestaurants = promotedPlacement.textSearchRestaurants.map { serp.model.PromotedEntry(it.restaurantId.value) },
            )

        /**
         * A missing title gives an empty name but a null title. The vertical is always wrapped in
         * Optional.Some.
         */
        fun mapCarousels(carousels: List<app.restaurant.Carousel>): List<serp.model.CarouselData> = carousels.map { carousel ->
            serp.model.CarouselData(
                id = carousel.id.value,
                name = carousel.title.orNull()?.value.orEmpty(),
                vertical = optional.Optional.Some(carousel.verticalId),
                restaurantIds = carousel.contentIds.map { it.value },
                title = carousel.title.orNull()?.value,
                description = carousel.subtitle.orNull()?.value,
                carouselListPosition = carousel.listPosition,
                focusedProperties = carousel.focusedProperties,
            )
        }
    }
}
