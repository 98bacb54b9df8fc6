package menutracking

import basket.DomainMenu
import com.renvalio.analytics.events.TrackingEvent
import variation.MenuOverride

/** A category of the menu selected: the restaurant, its menu, the category and its level. */
class SnowplowProductCategorySelectEventDataMapper {
    fun map(domainMenu: DomainMenu, menuOverride: MenuOverride?, categoryId: String, categoryLevel: Int): TrackingEvent =
        TrackingEvent.builder("product_category_select")
            .addData("restaurant_id", domainMenu.restaurantId)
            .addData("menu_id", domainMenu.menuId)
            .addData("category_id", categoryId)
            .addData("category_level", categoryLevel)
            .addData("conversation_id", menuOverride?.conversationId)
            .build()
}
