package restaurantlist

import app.restaurant.CarouselId
import app.restaurant.RestaurantId
import com.renvalio.experiment.fullstack.DeliveryPartnerExperiment.AlternativeDeliveryPartner
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import io.reactivex.rxjava3.core.Single

interface RestaurantMapper {

    /**
     * Here sponsored carousel ids are keyed by restaurant id. mapRestaurant receives only the list
     * for its one restaurant.
     */
    fun mapRestaurants(
        isDeliveryToggleSelected: Boolean,
        restaurants: List<Restaurant>,
        sponsoredCarouselIds: Map<RestaurantId, List<CarouselId>>,
        alternativeDeliveryPartners: List<AlternativeDeliveryPartner>
    ): Single<List<DisplayRestaurant>>

    fun mapRestaurant(
        isDeliveryToggleSelected: Boolean,
        restaurant: Restaurant,
        sponsoredCarouselIds: List<CarouselId>,
        alternativeDeliveryPartners: List<AlternativeDeliveryPartner>
    ): DisplayRestaurant
}
