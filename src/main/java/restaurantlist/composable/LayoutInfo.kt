package restaurantlist.composable

/** Where a restaurant card is laid out: the list or carousel ([layoutId], [carouselId]) and its [title]. */
data class LayoutInfo(val layoutId: String, val carouselId: String = "", val title: String = "")
