package events

/** What the menu's "menu_view" event reports about the menu, its restaurant and the customer's basket. */
data class MenuViewData(
    val menuVersion: String,
    val menuId: String,
    val menuType: String,
    val restaurantId: String,
    val restaurantType: String,
    val restaurantCuisines: String,
    val restaurantMinimumOrderValue: Double,
    val restaurantName: String,
    val restaurantRatingAverage: Double,
    val restaurantRatingCount: Int,
    val restaurantEtaMin: Int,
    val restaurantEtaMax: Int,
    val restaurantStatus: String,
    val restaurantDeliveryFee: Double,
    val restaurantLabels: String,
    val postcode: String,
    val locationLatitude: Double?,
    val locationLongitude: Double?,
    val orderDeliveryFee: Double,
    val orderTotal: Double,
    val orderMinimumOrderValue: Double,
    val menuItemCount: Int,
    val apiConversationId: String?,
)

/** What a category selection reports: the category, its place and counts, the restaurant and the basket. */
data class MenuCategoryData(
    val categoryId: String,
    val categoryName: String,
    val counts: Int,
    val contentPosition: Int,
    val restaurantCuisines: String,
    val restaurantName: String,
    val restaurantRatingAverage: Double,
    val restaurantRatingCount: Int,
    val restaurantStatus: String,
    val orderMinimumOrderValue: Double,
    val orderDeliveryFee: Double,
    val orderTotal: Double,
    val menuId: String,
    val menuVersion: String,
    val menuType: String,
    val menuItemListCountsTotal: Int,
)

/** What the basket screen's view event reports. */
data class BasketViewData(
    val basketId: String,
    val menuVersion: String,
    val menuId: String,
    val menuType: String,
    val restaurantId: String,
    val restaurantName: String,
    val orderDeliveryFee: Double,
    val orderTotal: Double,
    val orderMinimumOrderValue: Double,
    val conversationId: String?,
)

/** What the basket's first view event reports. */
data class BasketV1Data(val basketId: String, val basketTotal: Double, val conversationId: String?)
