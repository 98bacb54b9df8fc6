package partners

import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.VerticalId
import optional.Optional

/**
 * The sponsored partners of a search answer as the results list places them: for each sponsored
 * restaurant, the sponsored carousels it is shown in.
 */
object PartnerListBuilder {

    /** Where the sponsored partners are placed in one vertical's list. */
    class PartnerList(val carouselsByRestaurant: Map<RestaurantId, List<CarouselId>>) {
        fun partnersByRestaurant(): Map<RestaurantId, List<CarouselId>> = carouselsByRestaurant
    }

    fun build(sponsored: Optional<Sponsored>, verticalId: VerticalId): PartnerList = buildPartnerMap(sponsored.orNull(), verticalId)

    /** With no sponsored answer no restaurant is placed. */
    fun buildPartnerMap(sponsored: Sponsored?, verticalId: VerticalId): PartnerList =
        PartnerList(sponsored?.restaurantIds.orEmpty().associateWith { sponsored?.carouselIds.orEmpty() })
}
