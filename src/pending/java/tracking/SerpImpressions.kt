/*
 * Decides which search-results items still need an impression event and builds the impression
 * payloads for them. Each trackUnsent function turns ids into ImpressionKeys with the matching key
 * builder, drops those already in sentImpressions, and calls track once with the rest, or not at
 * all when nothing remains. The builder helpers attach one-based positions taken from list order
 * or from where an id sits in a source list, dropping ids they cannot find.
 */
package tracking

import Optional.Optional
import app.filters.state.FilterKey
import app.partnerlist.state.ImpressionKey
import app.partnerlist.state.PromoBanner
import app.restaurant.AuctionId
import app.restaurant.Banner2
import app.restaurant.BannerPosition
import app.restaurant.CarouselId
import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.Position
import app.restaurant.ProductId
import app.restaurant.ProductPosition
import app.restaurant.Restaurant2
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.Vertical
import app.restaurant.VerticalId
import app.restaurant.VerticalPosition
import app.util.mapOrDefault
import app.util.wrap
import app.verticals.getSelectedVerticalId
import com.renvalio.serp.shared.filtering.findPartner
import com.renvalio.serp.shared.filtering.findProduct
import com.renvalio.serp.shared.filtering.getFilterOptions
import partners.buildPartnerMap

/**
 * Keys combine auction id and partner id, so the same partner under another auction counts as
 * unsent; partners absent from the map use a null auction id.
 */
fun trackUnsentPartners(
    sentImpressions: HashSet<ImpressionKey>,
    partnerIds: List<RestaurantId>,
    auctionId: Map<RestaurantId, AuctionId>,
    track: (List<RestaurantId>) -> Unit,
) {
    // sentImpressions is only read here; nothing is added to it after track runs.
    partnerIds
        .filterNot { sentImpressions.contains(auctionPartnerImpressionKey(auctionId[it], partnerId = it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

/**
 * Verticals are keyed by their bare id.
 */
fun trackUnsentVerticals(
    sentImpressions: HashSet<ImpressionKey>,
    verticalIds: List<VerticalId>,
    track: (List<VerticalId>) -> Unit,
) {
    verticalIds
        .filterNot { sentImpressions.contains(verticalImpressionKey(it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

/**
 * Filters are keyed by their bare id.
 */
fun trackUnsentFilters(
    sentImpressions: HashSet<ImpressionKey>,
    filterIds: List<FilterId>,
    track: (List<FilterId>) -> Unit,
) {
    filterIds
        .filterNot { sentImpressions.contains(filterImpressionKey(it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

/**
 * Keyed by bare partner id, so unlike trackUnsentPartners no auction id takes part.
 */
fun trackUnsentPartnerKeys(
    sentImpressions: HashSet<ImpressionKey>,
    partnerIds: List<RestaurantId>,
    track: (List<RestaurantId>) -> Unit,
) {
    partnerIds
        .filterNot { sentImpressions.contains(partnerImpressionKey(it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

/**
 * Keying by carousel and partner means one partner is tracked once per carousel it appears in.
 */
fun trackUnsentCarouselPartners(
    sentImpressions: HashSet<ImpressionKey>,
    carouselId: CarouselId,
    partnerIds: List<RestaurantId>,
    track: (List<RestaurantId>) -> Unit,
) {
    partnerIds
        .filterNot { sentImpressions.contains(carouselPartnerImpressionKey(carouselId, it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

/**
 * Products are keyed per partner, so one product id under two partners gives two keys.
 */
fun trackUnsentProducts(
    sentImpressions: HashSet<ImpressionKey>,
    partnerId: RestaurantId,
    productIds: List<ProductId>,
    track: (List<ProductId>) -> Unit,
) {
    productIds
        .filterNot { sentImpressions.contains(partnerProductImpressionKey(partnerId, it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

/**
 * Banner keys carry a promoBanner: prefix, keeping them apart from bare-id keys.
 */
fun trackUnsentBanners(
    sentImpressions: HashSet<ImpressionKey>,
    bannerIds: List<PromoBanner.PromoBannerId>,
    track: (List<PromoBanner.PromoBannerId>) -> Unit,
) {
    bannerIds
        .filterNot { sentImpressions.contains(promoBannerImpressionKey(it)) }
        .takeIf { it.isNotEmpty() }
        ?.let(track)
}

fun filterImpressionKey(filterId: FilterId) =
    ImpressionKey(filterId.value)

/**
 * Space-joined, e.g. carousel c1 and partner p3 give "c1 p3".
 */
fun carouselPartnerImpressionKey(carouselId: CarouselId, partnerId: RestaurantId) =
    ImpressionKey("${carouselId.value} ${partnerId.value}")

fun partnerImpressionKey(partnerId: RestaurantId) =
    ImpressionKey(partnerId.value)

fun partnerProductImpressionKey(partnerId: RestaurantId, productId: ProductId) =
    ImpressionKey("${partnerId.value} ${productId.value}")

fun promoBannerImpressionKey(promoBannerId: PromoBanner.PromoBannerId) =
    ImpressionKey("promoBanner:${promoBannerId.value}")

/**
 * Auction a7 with partner p3 gives "a7 p3"; a null auction id gives " p3" with a leading space.
 */
internal fun auctionPartnerImpressionKey(auctionId: AuctionId?, partnerId: RestaurantId) =
    ImpressionKey("${auctionId?.value ?: ""} ${partnerId.value}")

internal fun verticalImpressionKey(verticalId: VerticalId) =
    ImpressionKey(verticalId.value)

/**
 * Positions follow list order starting at 1: the third banner gets 3, wrapped before storage.
 */
internal fun List<Banner2>.withIndexedPositions(): List<BannerImpression> =
    withIndex()
        .map {
            BannerImpression(
                it.value.id,
                it.value.type,
                it.value.primaryAction,
                it.value.modal,
                BannerPosition(position = it.index + 1).wrap()
            )
        }

/**
 * Filters with no options for the selected vertical are dropped, so the result can be shorter than
 * the input.
 */
internal fun List<FilterId>.toFilterOptions(filters: Map<FilterKey, Filter>, verticals: List<Vertical>): List<ApplicableFilterImpression> =
    mapNotNull { filterId ->
        getFilterOptions(filterId, verticals.getSelectedVerticalId().wrap(), filters).mapOrDefault(null) {
            ApplicableFilterImpression(filterId, it)
        }
    }


/**
 * Partner data comes from partners, but the position comes from contentIds; ids missing from
 * either list are skipped, and the first match wins for duplicates.
 */
internal fun buildPartnerCards(restaurantIds: List<RestaurantId>, partners: List<Restaurant2>, contentIds: List<CarouselId>, sponsored: Optional<Sponsored>, selectedVerticalId: VerticalId): List<PartnerImpression> {
    val list = mutableListOf<PartnerImpression>()

    restaurantIds.forEach {
        val partner = partners.firstOrNull { restaurant -> restaurant.id == it }
        // Matches on equal text values, e.g. an id equal to contentIds[2] gets position 3.
        val index = contentIds.indexOfFirst { carouselId -> carouselId.value == it.value }

        if (partner != null && index >= 0) {
            // Mapping uses the sponsored and selected-vertical context, which yields the sponsored
            // flag and delivery bands read below.
            val mapped = app.restaurant.mapping.RestaurantMapper.mapRestaurant(partner, buildPartnerMap(sponsored, selectedVerticalId))
            list.add(PartnerImpression(id = mapped.id, position = Position(index + 1), isSponsored = mapped.isSponsored, deliveryCostMinBand = mapped.deliveryCostMinBand, deliveryCostMaxBand = mapped.deliveryCostMaxBand, deliveryMinimumOrderValue = mapped.deliveryMinimumOrderValue))
        }
    }


    return list
}

/**
 * Unlike buildPartnerCards, the position is findPartner's index within partners plus one; ids it
 * cannot find are dropped.
 */
internal fun buildPartnerCardsForIds(restaurantIds: List<RestaurantId>, partners: List<Restaurant2>, sponsored: Optional<Sponsored>, selectedVerticalId: VerticalId): List<PartnerImpression> = restaurantIds
    .mapNotNull { id ->
        findPartner(id, partners).mapOrDefault(null) { indexedPartner ->
            val mapped =
                app.restaurant.mapping.RestaurantMapper.mapRestaurant(indexedPartner.value, buildPartnerMap(sponsored, selectedVerticalId))
            PartnerImpression(
                id = mapped.id,
                position = Position(indexedPartner.index + 1),
                isSponsored = mapped.isSponsored,
                deliveryCostMinBand = mapped.deliveryCostMinBand,
                deliveryCostMaxBand = mapped.deliveryCostMaxBand,
                deliveryMinimumOrderValue = mapped.deliveryMinimumOrderValue
            )
        }
    }


/**
 * Positions are findProduct's index plus one; products it cannot find under the partner are
 * omitted.
 */
internal fun buildProductItems(productIds: List<ProductId>, partnerId: RestaurantId, partners: List<Restaurant2>): List<ProductImpression> =
    productIds.mapNotNull { productId ->
        findProduct(partnerId, productId, partners).mapOrDefault(null) { indexedProduct ->
            ProductImpression(
                productId = indexedProduct.value.productId,
                productPosition = ProductPosition(position = indexedProduct.index + 1)
            )
        }
    }


/**
 * Same one-based numbering as withIndexedPositions, here for promo banners.
 */
internal fun List<app.partnerlist.state.PromoBanner>.withBannerPositions(): List<PromoBannerImpression> =
    withIndex()
        .map {
            PromoBannerImpression(
                it.value.id,
                it.value.type,
                PromoBanner.PromoBannerPosition(position = it.index + 1).wrap()
            )
        }

/**
 * Position is the index in landingVertical.partners plus one; partners not listed there are
 * dropped, and the auction id may be null.
 */
internal fun buildAuctionSlots(partnerIds: List<RestaurantId>, auctionPartners: Map<RestaurantId, AuctionId?>, landingVertical: Vertical) =
    partnerIds
        .map { partnerId ->
            partnerId to landingVertical.partners
                .indexOfFirst { it.id == partnerId }
                .takeIf { it >= 0 }
                ?.let { BranoTixPartnerImpression(partnerId, auctionPartners[partnerId], Position(it + 1)) }
        }
        .mapNotNull { it.second }

/**
 * Here the position is the zero-based index: the first entry of verticals gets 0; ids not in
 * verticals are dropped.
 */
internal fun buildVerticalPositions(verticalIds: List<VerticalId>, verticals: List<Vertical>) =
    verticalIds
        .map { verticalId ->
            verticalId to verticals.withIndex().firstOrNull { it.value.verticalId == verticalId }
        }
        .mapNotNull {
            it.second?.let { item -> VerticalImpression(it.first, VerticalPosition(item.index)) }
        }
