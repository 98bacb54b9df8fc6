package com.renvalio.serp.screen.model.models.displaydata

import app.restaurant.VerticalTitle
import app.serp.model.DisplayVertical
import app.serp.model.ProductTag
import app.serp.model.PromoBanner
import app.serp.model.RestaurantListType
import app.serp.model.Shortcut

/** One row of the results list: a restaurant, a section header, a carousel, banners, verticals or filters. */
interface RestaurantListViewType

/** A carousel of [restaurants] with its image, title, description, tag and price label. */
data class ComposeUiNode(
    val restaurants: List<DisplayRestaurant>,
    val image: String?,
    val title: String?,
    val description: String?,
    val tag: ProductTag,
    val priceLabel: String?,
    val isPriceVisible: Boolean,
) : RestaurantListViewType

/** The row of filter shortcuts: the filters offered, the sort and the clear shortcut. */
data class FilterShortcuts(val items: List<Shortcut>) : RestaurantListViewType

/** The summary of the applied sort and filters. */
data class FilterSummary(val sortOrder: String?, val freeSearchExists: Boolean, val areFiltersApplied: Boolean) :
    RestaurantListViewType

/** The promotion banners above the restaurants. */
data class PromoBanners(val banners: List<PromoBanner>) : RestaurantListViewType

/** The header of a section of open, pre-order or closed restaurants; a hidden one takes no room. */
data class SectionHeader(
    val text: CharSequence,
    val messageClickablePart: CharSequence? = null,
    val backgroundColor: Int,
    val restaurantListType: RestaurantListType,
    val isSectionVisible: Boolean,
) : RestaurantListViewType

/** The row of verticals to choose from. */
data class VerticalsCarousel(val verticals: List<DisplayVertical>) : RestaurantListViewType

/** The title of the selected landing vertical. */
data class VerticalsSummary(val title: app.serp.model.DisplayVerticalTitle, val auctionPartnersPresent: Boolean) : RestaurantListViewType
