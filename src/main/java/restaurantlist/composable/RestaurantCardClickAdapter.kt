/*
 * Forwards a restaurant card click to the processor with its index, restaurant, layout info and
 * three flags marking which promotion area received the click.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import restaurantlist.composable.LayoutInfo
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

internal class RestaurantCardClickAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(
        index: Int,
        restaurant: DisplayRestaurant,
        layoutInfo: LayoutInfo,
        isPromotionFullCardClick: Boolean,
        isPromotionBadgeContainerClick: Boolean,
        isPromotionBadgeInfoClick: Boolean
    ) {
        // The six values are passed in declared order; because the three flags are adjacent
        // Booleans, swapping any two of them would still compile.
        processor.onRestaurantCardClicked(
            index,
            restaurant,
            layoutInfo,
            isPromotionFullCardClick,
            isPromotionBadgeContainerClick,
            isPromotionBadgeInfoClick
        )
    }
}
