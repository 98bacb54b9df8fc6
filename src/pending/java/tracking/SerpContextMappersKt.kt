/*
 * Turns search-results UI state, impressions and user actions into analytics context objects
 * (CheckoutContext) that are attached to tracking events. Most functions are standalone extension
 * mappers from one domain value to one context, or from a list to one context per element. The
 * banner mappers form a chain: toBannerContexts and toModalCardContexts call toActionTargets,
 * which builds "kind|id" target strings through toFilterTargets and partnerMenuTargets.
 * resolveModalName picks a campaign name from the modal's actions, or else from the banner
 * action's own tracking info. No state is shared; each call builds new contexts from its
 * arguments, and the carousel mappers put the component context ahead of the card contexts.
 */
package tracking

import address.Address
import address.AddressAlert
import address.AddressKind
import address.CheckStatus
import analytics.CheckoutContext
import app.filters.state.FilterKey
import app.restaurant.ActionTarget
import app.restaurant.AuctionId
import app.restaurant.Banner
import app.restaurant.BannerAction
import app.restaurant.BannerId
import app.restaurant.BannerModal
import app.restaurant.BannerModalAction
import app.restaurant.BannerPosition
import app.restaurant.CampaignName
import app.restaurant.CarouselId
import app.restaurant.CarouselIdDto
import app.restaurant.FacetType
import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.Position
import app.restaurant.ProductId
import app.restaurant.ProductPosition
import app.restaurant.RestaurantId
import app.restaurant.TrackingInfo
import app.restaurant.VerticalId
import app.restaurant.VerticalPosition
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextBrazeCardV1_0_1
import com.privomex.analytics.model.cust.ContextBrazeCardV2_0_1
import com.privomex.analytics.model.cust.ContextBrazeComponentV1_1_0
import com.privomex.analytics.model.cust.ContextMultiCardComponentV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_1_1
import com.privomex.analytics.model.cust.ContextProductV1_0_5
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_1
import com.privomex.analytics.model.cust.discovery.ContextFinderV1_1_2
import com.privomex.analytics.model.cust.discovery.ContextVerticalV1_1_0
import com.privomex.analytics.model.cust.discovery.ContextViewTypeV1_1_0
import com.privomex.analytics.model.cust.location.ContextLocationV1_0_5
import com.privomex.analytics.model.vent.branotix.ContextBranoTixAttributionV2_0_0
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import app.partnerlist.state.CardAction
import app.partnerlist.state.ClearAllSource
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.FilterAttribute
import app.partnerlist.state.NavigationType
import app.partnerlist.state.PromoBanner
import app.partnerlist.state.TermSource
import app.display.DisplayDeliveryFee
import app.display.DisplayDeliveryMinimumOrderValue
import locations.locationFor
import locations.postalLocationFor
import optional.Optional
import optionals.doIfSome
import optionals.flatMap
import optionals.orElse
import optionals.orNull
import options.ConversationId
import options.Location
import options.SearchQuery
import options.Tenant
import sorting.SortingType

// Prefers the campaign name of the modal's action and falls back to the banner action's own tracking info.
private fun BannerAction.resolveModalName(bannerModal: Optional<BannerModal>): String? {
    // Tracking info from the modal wins. The action's own info is used only when the modal is
    // absent or its chosen action has no tracking info. The result is null when the chosen info
    // has no campaign name.
    val trackingInfo = bannerModal.resolveModalInfo() ?: this.trackingInfo.orNull()
    return trackingInfo?.campaignName?.orNull()?.value
}

/**
 * Each filter id is looked up by the first filter with an equal id. Ids with no matching filter
 * are dropped by mapNotNull, and so are campaign filters when no campaign name is given. Output
 * keeps the order of the id list, and repeated ids give repeated targets.
 */
private fun List<FilterId>.toFilterTargets(
    filters: List<Filter>,
    campaignName: Optional<CampaignName>
): List<ContextBrazeCardV2_0_1.ActionTargetTyp> = mapNotNull { filterId ->
    val filter = filters.find { it.id == filterId }
    filter?.let {
        val value = when (it.type) {
            // Campaign filters are tracked by campaign name instead of the filter id
            FacetType.CAMPAIGN -> {
                // The campaign name is the fallback-free value here: with facet type value T and
                // campaign name N the target is "T|N". With no campaign name the branch yields
                // null and the filter is skipped.
                campaignName.doIfSome(null) { name ->
                    ContextBrazeCardV2_0_1.ActionTargetTyp("${it.type.value}|${name.value}")
                }
            }
            else -> {
                // Example: a cuisine filter with id 42 gives "<cuisine type value>|42".
                ContextBrazeCardV2_0_1.ActionTargetTyp("${it.type.value}|${it.id.value}")
            }
        }
        value
    }
}

/**
 * Needs both the carousel id and its tracking id. If either is absent the result is null and no
 * discovery context is built.
 */
fun Optional<CarouselId>.trackedVerticalContext(trackingId: Optional<CarouselIdDto>): CheckoutContext? =
    doIfSome(null) { carouselId ->
        trackingId.doIfSome(null) { carouselIdDto ->
            carouselId.toDiscoveryCarouselContext(carouselIdDto)
        }
    }

/**
 * Only cuisine, refinement and offer facets have a finder type. Every other facet, campaign
 * included, yields null, and toFilterContexts uses that null to skip the filter.
 */
fun FacetType.toFinderFilterType(): ContextFinderV1_1_2.Type? = when (this) {
    FacetType.CUISINE -> ContextFinderV1_1_2.Type.CUISINE
    FacetType.REFINEMENT -> ContextFinderV1_1_2.Type.REFINEMENT
    FacetType.OFFER -> ContextFinderV1_1_2.Type.OFFER
    else -> null
}

/**
 * Same as toVerticalContext but also records the vertical's position. The result is null when no
 * vertical id is present.
 */
fun Optional<VerticalId>.toVerticalContextAtPosition(position: VerticalPosition): CheckoutContext? =
    doIfSome(null) {
        ContextVerticalV1_1_0(
            verticalId = it.value,
            position = position.value
        )
    }

/**
 * Builds the targets a banner action leads to. Copy-code and modal actions return null, not an
 * empty list, so the card context gets no targets field rather than an empty one.
 */
private fun ActionTarget.toActionTargets(
    trackingInfo: Optional<TrackingInfo>,
    filters: List<Filter>
): List<ContextBrazeCardV2_0_1.ActionTargetTyp>? = when (this) {
    is ActionTarget.Filters -> {
        // Campaign filters among these ids take the campaign name from the action's tracking info.
        // Without tracking info they are dropped.
        filterIds.toFilterTargets(
            filters,
            trackingInfo.flatMap { it.campaignName }
        )
    }

    is ActionTarget.VerticalAndFilters -> {
        // The vertical target always comes first, even when none of the filter ids match a filter.
        // For example, vertical V with one matched cuisine filter 7 gives ["vertical|V", "<cuisine
        // type value>|7"].
        listOf(
            ContextBrazeCardV2_0_1.ActionTargetTyp("vertical|${verticalId.value}")
        ) + filterIds.toFilterTargets(
            filters,
            trackingInfo.flatMap { it.campaignName }
        )
    }

    is ActionTarget.PartnerMenu -> {
        // Without tracking info only the partner menu target remains. With tracking info, its
        // vertical and filter targets are appended after it.
        listOf(
            ContextBrazeCardV2_0_1.ActionTargetTyp("partnerMenu|${partnerId.value}")
        ) + trackingInfo.doIfSome(emptyList()) { it.partnerMenuTargets(filters) }
    }

    is ActionTarget.Vertical -> {
        listOf(ContextBrazeCardV2_0_1.ActionTargetTyp("vertical|${verticalId.value}"))
    }

    is ActionTarget.Url -> {
        listOf(ContextBrazeCardV2_0_1.ActionTargetTyp("url|${url}"))
    }

    is ActionTarget.CopyCode -> {
        // Copy-code and modal targets are not tracked as destinations.
        null
    }

    is ActionTarget.Modal -> {
        null
    }
}

/**
 * Only typed and suggested terms get a label. Any other source yields null.
 */
fun TermSource.termSourceLabel(): String? = when (this) {
    TermSource.USER_INPUT -> "typed term"
    TermSource.SUGGESTION -> "predicted term"
    else -> null
}

/**
 * Pairs the carousel component context with a card-click context for the tapped card. The
 * conversion percentage is fixed at 100.
 */
fun PromoBanner.Card.toPromoBannerContexts(
    promoBannerType: PromoBanner.Type,
    promoBannerPosition: PromoBanner.Position
): List<CheckoutContext> = listOf(
    ContextBrazeComponentV1_1_0(
        id = ContextBrazeComponentV1_1_0.Id_2.SERP_MULTI_BANNER,
        type = ContextBrazeComponentV1_1_0.Type.CAROUSEL
    ),
    ContextBrazeCardV1_0_1(
        id = this.id,
        type = promoBannerType.toBrazeCardType(),
        position = promoBannerPosition.value,
        actionType = ContextBrazeCardV1_0_1.ActionType.CARD_CLICK,
        conversionPercentage = 100
    )
)

/**
 * Marks a carousel whose banners failed to load. The "api_error" modifier is set, with no count
 * and no card contexts.
 */
fun PromoBanner.Error.toApiErrorBannerContext(): CheckoutContext =
    ContextBrazeComponentV1_1_0(
        id = ContextBrazeComponentV1_1_0.Id_2.SERP_MULTI_BANNER,
        type = ContextBrazeComponentV1_1_0.Type.CAROUSEL,
        modifier = "api_error"
    )

/**
 * The count is the number of loaded cards reported by the Loaded state.
 */
fun PromoBanner.Loaded.toCarouselContext(): CheckoutContext =
    ContextBrazeComponentV1_1_0(
        id = ContextBrazeComponentV1_1_0.Id_2.SERP_MULTI_BANNER,
        type = ContextBrazeComponentV1_1_0.Type.CAROUSEL,
        count = this.count
    )

fun CarouselId.toDiscoveryCarouselContext(
    trackingId: CarouselIdDto
): CheckoutContext =
    ContextDiscoveryComponentV1_0_1(
        id = this.value,
        type = ContextDiscoveryComponentV1_0_1.Type.CAROUSEL,
        trackingId = trackingId.value
    )

/**
 * When no position is given, the finder context's position is null.
 */
fun FilterId.toFinderContextWithPosition(
    type: ContextFinderV1_1_2.Type,
    position: FilterPosition? = null
): CheckoutContext =
    ContextFinderV1_1_2(
        type = type,
        id = this.value,
        position = position?.value
    )

/**
 * Deep-link navigation has no view type, so callers must handle a null result.
 */
fun NavigationType.toViewTypeContext(): CheckoutContext? = when (this) {
    NavigationType.PRIMARY -> ContextViewTypeV1_1_0(ContextViewTypeV1_1_0.Type.PRIMARY)
    NavigationType.MODAL -> ContextViewTypeV1_1_0(ContextViewTypeV1_1_0.Type.MODAL)
    NavigationType.DEEPLINK -> null
}

/**
 * Both contexts use the id "all". The reset button maps to reset-filters with the modal view, and
 * the reset link maps to clear-all with the primary view.
 */
fun ClearAllSource.toResetContexts(): List<CheckoutContext> {
    val finderContext = ContextFinderV1_1_2(
        type = when (this) {
            ClearAllSource.RESET_BUTTON -> ContextFinderV1_1_2.Type.RESET_FILTERS
            ClearAllSource.RESET_LINK -> ContextFinderV1_1_2.Type.CLEAR_ALL_FILTERS
        },
        id = "all"
    )
    val viewTypeContext = ContextViewTypeV1_1_0(
        type = when (this) {
            ClearAllSource.RESET_BUTTON -> ContextViewTypeV1_1_0.Type.MODAL
            ClearAllSource.RESET_LINK -> ContextViewTypeV1_1_0.Type.PRIMARY
        }
    )
    // The finder context always comes before the view-type context.
    return listOf(finderContext, viewTypeContext)
}

/**
 * The when is exhaustive, so adding a SortingType forces a new id string here. The nearest sort is
 * tracked as "distance".
 */
fun SortingType.toSortContext(): CheckoutContext =
    ContextFinderV1_1_2(
        type = ContextFinderV1_1_2.Type.SORT,
        id = when (this) {
            SortingType.BEST_MATCH -> "best_match"
            SortingType.NEAREST -> "distance"
            SortingType.RATING -> "rating"
            SortingType.MIN_ORDER -> "minimum_order"
            SortingType.DELIVERY_FEE -> "delivery_fee"
        }
    )

/**
 * Uses the same three id strings as toOptionalAddressAlertContext. Keep both in step when an id
 * changes.
 */
fun AddressAlert.toAddressAlertContext(): CheckoutContext =
    ContextComponentV1_0_1(
        id = when (this) {
            AddressAlert.PROXIMITY_WARNING -> "serpAddressProximityWarning"
            AddressAlert.NEARBY_ADDRESS_CANDIDATE -> "serpChangeAddressSuggestion"
            AddressAlert.AUTO_SWITCH_WITH_UNDO -> "serpAddressAutoswitched"
        },
        type = ContextComponentV1_0_1.Type.ALERT
    )

/**
 * Same as toVerticalContextAtPosition, without a position. The result is null when no vertical id
 * is present.
 */
fun Optional<VerticalId>.toVerticalContext(): CheckoutContext? =
    doIfSome(null) {
        ContextVerticalV1_1_0(
            verticalId = it.value
        )
    }

/**
 * Maps the delivery/collection toggle to a delivery-type finder context.
 */
fun DeliveryCollectionToggleMode.toFulfillmentContext(): CheckoutContext =
    ContextFinderV1_1_2(
        type = ContextFinderV1_1_2.Type.DELIVERY_TYPE,
        id = when (this) {
            DeliveryCollectionToggleMode.DELIVERY -> "delivery"
            DeliveryCollectionToggleMode.COLLECTION -> "collection"
        }
    )

/**
 * Builds one partner context per impression, in list order. isAdvertised is forced to false unless
 * allowSponsoredPartner is set. A missing minimum order value or fee band becomes null.
 */
fun List<PartnerImpression>.toPartnerContexts(
    allowSponsoredPartner: Boolean
): List<CheckoutContext> = map { impression ->
    ContextPartnerV1_1_1(
        id = impression.restaurantId.value,
        isAdvertised = if (allowSponsoredPartner) impression.isSponsored else false,
        minimumOrderValue = impression.deliveryMinimumOrderValue.orNull()?.value,
        deliveryCostMinBand = impression.deliveryCostMinBand.orNull()?.value,
        deliveryCostMaxBand = impression.deliveryCostMaxBand.orNull()?.value,
        position = impression.restaurantPosition.value
    )
}

/**
 * One product context per impression, keeping list order.
 */
fun List<ProductImpression>.toProductContexts(): List<CheckoutContext> = map { impression ->
    ContextProductV1_0_5(
        id = impression.productId.value,
        position = impression.productPosition.value
    )
}

/**
 * Single-product form of toProductContexts.
 */
fun ProductId.toProductContext(position: ProductPosition): CheckoutContext =
    ContextProductV1_0_5(
        id = this.value,
        position = position.value
    )

/**
 * The given name becomes the component id and the attribute's own value the tracking id. The
 * optional value goes into the modifier and stays null when omitted.
 */
fun FilterAttribute.toDiscoveryContext(name: String, value: String? = null): CheckoutContext =
    ContextDiscoveryComponentV1_0_1(
        id = name,
        type = ContextDiscoveryComponentV1_0_1.Type.LIST,
        trackingId = this.value,
        modifier = value
    )

/**
 * The address kind is converted through toAddressType. isCustomLocationSelected is whatever
 * locationFor returns for the tenant.
 */
fun Address.Selection.toLocationContext(
    tenant: Tenant,
    addressType: AddressKind? = null,
    addressId: Address.Id? = null
): CheckoutContext =
    ContextLocationV1_0_5(
        addressType = addressType?.toAddressType(),
        addressId = addressId?.value,
        isCustomLocationSelected = locationFor(tenant)
    )

/**
 * Any promo banner type without its own branch is tracked as slim-info.
 */
fun PromoBanner.Type.toBrazeCardType(): ContextBrazeCardV1_0_1.Type = when (this) {
    PromoBanner.Type.BANNER_SLIM_INFO -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_INFO
    PromoBanner.Type.BANNER_SLIM_BOLD -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_BOLD
    PromoBanner.Type.BANNER_SLIM_CTA -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_CTA
    else -> ContextBrazeCardV1_0_1.Type.BANNER_SLIM_INFO
}

/**
 * UNKNOWN is labelled the same as SLIM_INFO, so the two cannot be told apart in tracking data.
 */
fun BannerType.bannerTypeLabel(): String = when (this) {
    BannerType.SLIM_INFO -> "banner|slim-info"
    BannerType.SLIM_BOLD -> "banner|slim-bold"
    BannerType.SLIM_CTA -> "banner|slim-cta"
    BannerType.PASTEL -> "banner|pastel"
    BannerType.UNKNOWN -> "banner|slim-info"
}

/**
 * Single-partner form of toPartnerContexts with the same field rules. Keep the two in step.
 */
fun RestaurantId.toPartnerPositionContext(
    allowSponsoredPartner: Boolean,
    isSponsored: Boolean,
    deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>,
    deliveryCostMinBand: Optional<DisplayDeliveryFee>,
    deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
    position: Position
): CheckoutContext =
    ContextPartnerV1_1_1(
        id = this.value,
        isAdvertised = if (allowSponsoredPartner) isSponsored else false,
        minimumOrderValue = deliveryMinimumOrderValue.orNull()?.value,
        deliveryCostMinBand = deliveryCostMinBand.orNull()?.value,
        deliveryCostMaxBand = deliveryCostMaxBand.orNull()?.value,
        position = position.value
    )

/**
 * Yields null both for an empty optional and for a source that termSourceLabel does not label.
 */
fun Optional<TermSource>.describeTermSourceOptional(): String? = doIfSome(null) { it.termSourceLabel() }

/**
 * Yields null when no conversation id is present. Otherwise the id and the endpoint name form the
 * API context.
 */
fun Optional<ConversationId>.toApiContextFromSearch(
    name: String
): CheckoutContext? = doIfSome(null) {
    ContextApiV1_0_0(
        conversationId = it.value,
        endpoint = name
    )
}

/**
 * Any present conversation id, whatever its value, counts as a text search.
 */
fun Optional<ConversationId>.searchOriginLabel(): String = when (this) {
    is Optional.NONE -> "search results"
    else -> "text search result"
}

/**
 * Postal-code counterpart of toLocationContext. The custom-location flag comes from
 * postalLocationFor.
 */
fun Location.PostalCode.toSearchLocationContext(
    tenant: Tenant,
    addressType: AddressKind? = null,
    addressId: Address.Id? = null
): CheckoutContext =
    ContextLocationV1_0_5(
        addressType = addressType?.toAddressType(),
        addressId = addressId?.value,
        isCustomLocationSelected = postalLocationFor(tenant)
    )

/**
 * The query text goes into the modifier, and the optional name into the id.
 */
fun SearchQuery.toTextSearchFinderContext(
    name: String?
): CheckoutContext = ContextFinderV1_1_2(
    type = ContextFinderV1_1_2.Type.TEXT_SEARCH,
    id = name,
    modifier = this.value
)

/**
 * Only the type is set; id, position and modifier stay unset.
 */
fun ContextFinderV1_1_2.Type.toFinderContext(): CheckoutContext = ContextFinderV1_1_2(
    type = this
)

/**
 * Builds a location context straight from already-mapped address values.
 */
fun ContextLocationV1_0_5.AddressType.toAddressContext(
    addressId: String,
    addressSource: ContextLocationV1_0_5.AddressSource
): CheckoutContext = ContextLocationV1_0_5(
    addressType = this,
    addressId = addressId,
    addressSource = addressSource
)

/**
 * The restaurant id is sent as the entity id, under the product entity type.
 */
fun AuctionId.toBranoTixProductContext(
    restaurantId: RestaurantId,
    position: Position
): CheckoutContext = ContextBranoTixAttributionV2_0_0(
    provider = ContextBranoTixAttributionV2_0_0.Provider.TOPSORT,
    attribution = this.value,
    entityType = ContextBranoTixAttributionV2_0_0.EntityType.PRODUCT,
    entityId = restaurantId.value,
    position = position.value
)

/**
 * Puts the vertical target first when a vertical is present, then the filter targets. Campaign
 * filters use this tracking info's own campaign name.
 */
private fun TrackingInfo.partnerMenuTargets(
    filters: List<Filter>
): List<ContextBrazeCardV2_0_1.ActionTargetTyp> =
    vertical.doIfSome(emptyList()) { listOf(ContextBrazeCardV2_0_1.ActionTargetTyp("vertical|${it.value}")) } +
        filterIds.toFilterTargets(filters, campaignName)

/**
 * Unlike toBannerCarouselContexts, the component context here carries no count. A card's position
 * is null when its impression has none.
 */
fun List<PromoBannerImpression>.toBannerCardContexts(): List<CheckoutContext> = listOf(
    ContextBrazeComponentV1_1_0(
        id = ContextBrazeComponentV1_1_0.Id_2.SERP_MULTI_BANNER,
        type = ContextBrazeComponentV1_1_0.Type.CAROUSEL
    )
) + map { impression ->
    ContextBrazeCardV1_0_1(
        id = impression.promoBannerId.value,
        type = impression.promoBannerType.toBrazeCardType(),
        position = impression.promoBannerPosition.orNull()?.value,
        conversionPercentage = 100
    )
}

/**
 * The when is exhaustive, so a new CardAction needs its own action type here.
 */
fun CardAction.toCardActionType(): ContextBrazeCardV2_0_1.ActionType = when (this) {
    CardAction.PRIMARY_CTA_CLICK -> ContextBrazeCardV2_0_1.ActionType.PRIMARY_CTA
    CardAction.SECONDARY_CTA_CLICK -> ContextBrazeCardV2_0_1.ActionType.SECONDARY_CTA
    CardAction.DISMISS -> ContextBrazeCardV2_0_1.ActionType.DISMISS
}

/**
 * For a secondary CTA click, the targets come from the modal's secondary action. The modal name,
 * however, comes from resolveModalName on the banner's primary action.
 */
fun CardAction.toModalCardContexts(
    banner: Banner,
    bannerCount: Int,
    filters: List<Filter>
): List<CheckoutContext> {
    // Only the CTA clicks carry a modal action whose targets are tracked
    val modalAction = when (this) {
        // This is null when the banner has no modal. Otherwise it is the modal's optional action.
        CardAction.PRIMARY_CTA_CLICK -> banner.modal.orNull()?.primaryAction
        CardAction.SECONDARY_CTA_CLICK -> banner.modal.orNull()?.secondaryAction
        else -> null
    }
    // The component context comes first, then the card context.
    return listOf(
        ContextMultiCardComponentV1_0_0(
            id = "serp_multi_banner",
            type = ContextMultiCardComponentV1_0_0.Type.CAROUSEL,
            count = bannerCount
        ),
        ContextBrazeCardV2_0_1(
            id = banner.id.value,
            type = "modal|null",
            actionType = toCardActionType(),
            conversionPercentage = 100,
            targets = modalAction?.doIfSome(null) { filterTargetsOf(filters, it) },
            targetModalName = banner.primaryAction.resolveModalName(banner.modal)
        )
    )
}

/**
 * Impressions without an auction id are skipped, so the output can be shorter than the input.
 */
fun List<BranoTixPartnerImpression>.toBranoTixContexts(): List<CheckoutContext> = mapNotNull { impression ->
    impression.auctionId?.let { auctionId ->
        ContextBranoTixAttributionV2_0_0(
            provider = ContextBranoTixAttributionV2_0_0.Provider.TOPSORT,
            attribution = auctionId.value,
            entityType = ContextBranoTixAttributionV2_0_0.EntityType.PRODUCT,
            entityId = impression.restaurantId.value,
            position = impression.position.value
        )
    }
}

/**
 * Map keys are ignored. Filters whose facet has no finder type, such as campaign filters, are
 * dropped, and the output follows the map's iteration order.
 */
fun Map<FilterKey, Filter>.toFilterContexts(): List<CheckoutContext> = mapNotNull { entry ->
    entry.value.type.toFinderFilterType()?.let {
        ContextFinderV1_1_2(
            type = it,
            id = entry.value.id.value
        )
    }
}

/**
 * Every impression is tracked as a cuisine, whatever the facet type of its filter.
 */
fun List<ApplicableFilterImpression>.toCuisineContexts(): List<CheckoutContext> = map { impression ->
    ContextFinderV1_1_2(
        type = ContextFinderV1_1_2.Type.CUISINE,
        id = impression.filterId.value,
        position = impression.filterPosition.value
    )
}

/**
 * The count comes from the caller and may differ from the number of impressions. Card contexts
 * carry no action type or targets.
 */
fun List<BannerImpression>.toBannerCarouselContexts(
    bannerCount: Int
): List<CheckoutContext> = listOf(
    ContextMultiCardComponentV1_0_0(
        id = "serp_multi_banner",
        type = ContextMultiCardComponentV1_0_0.Type.CAROUSEL,
        count = bannerCount
    )
) + map { impression ->
    ContextBrazeCardV2_0_1(
        id = impression.bannerId.value,
        type = impression.bannerType.bannerTypeLabel(),
        position = impression.bannerPosition.orNull()?.value,
        targetModalName = impression.bannerPrimaryAction.resolveModalName(impression.bannerModal)
    )
}

/**
 * The component context here has no count.
 */
fun BannerModalImpression.toModalImpressionContexts(): List<CheckoutContext> = listOf(
    ContextMultiCardComponentV1_0_0(
        id = "serp_multi_banner",
        type = ContextMultiCardComponentV1_0_0.Type.CAROUSEL
    ),
    ContextBrazeCardV2_0_1(
        id = bannerId.value,
        type = "modal|null",
        position = bannerPosition.value,
        targetModalName = bannerPrimaryAction.resolveModalName(bannerModal)
    )
)

fun List<VerticalImpression>.toVerticalContexts(): List<CheckoutContext> = map { impression ->
    ContextVerticalV1_1_0(
        verticalId = impression.verticalId.value,
        position = impression.verticalPosition.value
    )
}

/**
 * Builds the card-click contexts for a tapped banner. The targets come from the primary action's
 * destination, resolved against the given filters.
 */
fun BannerId.toBannerContexts(
    bannerType: BannerType,
    bannerPrimaryAction: BannerAction,
    bannerModal: Optional<BannerModal>,
    bannerPosition: BannerPosition,
    bannerCount: Int,
    filters: List<Filter>
): List<CheckoutContext> = listOf(
    ContextMultiCardComponentV1_0_0(
        id = "serp_multi_banner",
        type = ContextMultiCardComponentV1_0_0.Type.CAROUSEL,
        count = bannerCount
    ),
    ContextBrazeCardV2_0_1(
        id = this.value,
        type = bannerType.bannerTypeLabel(),
        position = bannerPosition.value,
        actionType = ContextBrazeCardV2_0_1.ActionType.CARD_CLICK,
        conversionPercentage = 100,
        targetModalName = bannerPrimaryAction.resolveModalName(bannerModal),
        targets = bannerPrimaryAction.target.toActionTargets(
            bannerPrimaryAction.trackingInfo,
            filters
        )
    )
)

/**
 * The count is the list size. Positions come from the index plus one, so the third banner gets
 * position 3.
 */
fun List<Banner>.toIndexedBannerContexts(): List<CheckoutContext> = listOf(
    ContextMultiCardComponentV1_0_0(
        id = "serp_multi_banner",
        type = ContextMultiCardComponentV1_0_0.Type.CAROUSEL,
        count = size
    )
) + withIndex().map { (index: Int, banner) ->
    ContextBrazeCardV2_0_1(
        id = banner.id.value,
        type = banner.type.bannerTypeLabel(),
        // Positions are 1-based
        position = index + 1
    )
}

/**
 * The secondary action is used only when the primary one is absent. A primary action with no
 * tracking info still yields null, without trying the secondary.
 */
private fun BannerModal.resolveModalTarget(): TrackingInfo? = primaryAction.orElse(secondaryAction)
    .orNull()
    ?.trackingInfo
    ?.orNull()

/**
 * Yields null for an absent modal.
 */
private fun Optional<BannerModal>.resolveModalInfo(): TrackingInfo? = doIfSome(null) { it.resolveModalTarget() }

/**
 * Resolves a modal action's targets using that action's own tracking info.
 */
private fun filterTargetsOf(
    list: List<Filter>,
    it: BannerModalAction
): List<ContextBrazeCardV2_0_1.ActionTargetTyp>? = it.target.toActionTargets(
    trackingInfo = it.trackingInfo,
    filters = list
)

/**
 * Nullable form of toTextSearchFinderContext. It yields null when no query is present.
 */
fun Optional<SearchQuery>.toTextSearchFinderContextOrNull(
    name: String? = null
): CheckoutContext? = doIfSome(null) { searchQuery ->
    ContextFinderV1_1_2(
        type = ContextFinderV1_1_2.Type.TEXT_SEARCH,
        id = name,
        modifier = searchQuery.value
    )
}

/**
 * Non-optional form of toApiContextFromSearch.
 */
fun ConversationId.toApiContext(name: String): CheckoutContext =
    ContextApiV1_0_0(
        conversationId = this.value,
        endpoint = name
    )

/**
 * Only saved addresses map to the address book. Every other kind is tracked as recent.
 */
fun AddressKind.toAddressType(): ContextLocationV1_0_5.AddressType =
    when (this) {
        AddressKind.SAVED_ADDRESS -> ContextLocationV1_0_5.AddressType.ADDRESSBOOK
        else -> ContextLocationV1_0_5.AddressType.RECENT
    }

/**
 * Only the three "show" statuses produce an alert context; every other status yields null. The ids
 * match toAddressAlertContext.
 */
fun CheckStatus.toOptionalAddressAlertContext(): CheckoutContext? {
    val id = when (this) {
        CheckStatus.SHOW_PROXIMITY_WARNING -> "serpAddressProximityWarning"
        CheckStatus.SHOW_NEARBY_ADDRESS_CANDIDATE -> "serpChangeAddressSuggestion"
        CheckStatus.SHOW_ADDRESS_AUTO_SWITCH_WITH_UNDO -> "serpAddressAutoswitched"
        else -> null
    }
    return id?.let { ContextComponentV1_0_1(id = it, type = ContextComponentV1_0_1.Type.ALERT) }
}
