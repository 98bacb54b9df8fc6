/*
 * Builds the restaurant list screen's single display model, DisplayMenu, from either of two
 * sources: a SearchViewState from the search state machine, or a ScreenViewModelState held by the
 * view model. A Compose helper supplies the loading-state default. On the state-machine path, each
 * private extractor dispatches on the Loading, ShowError or ShowContent subtype and fills one
 * field. Only ShowContent yields data; the other two states give empty lists, null or false. The
 * nested converters then unwrap value wrappers and Optionals field by field, down to opening times
 * and delivery fees. No mutable state is shared: every mapper is a pure function of its receiver,
 * except the remembered MutableState, which keeps its value across recompositions.
 */
package restaurantlist.composable

import app.display.DisplayDeliveryFee
import app.display.DisplayDeliveryMinimumOrderValue
import app.display.DisplayFilter
import app.display.DisplayPromoBanner
import app.display.DisplayPromoBanner.BannerTheme2
import app.display.DisplayRestaurant2
import optionals.Optionals
import serpresources.SerpStrings
import app.search.state.SearchViewState
import app.serp.model.DisplayDishes
import app.serp.model.PlaceholderContent
import serpdisplay.PromoBanner
import app.serp.model.BannerBackground
import serp.model.CarouselData
import partnerlist.PartnerListPromoBanner
import partnerlist.PartnerListPromoBanner.CardBackground
import app.partnerlist.state.ErrorSource
import app.brand.CountryCode
import restaurantsearch.RestaurantMapper
import app.restaurant.NumberOfServings
import app.restaurant.ServingsMaxDto
import app.restaurant.ServingsMax
import app.restaurant.EnergyAmount
import app.restaurant.EnergyKcalDto
import app.restaurant.Filter
import app.restaurant.DescriptionDto
import app.restaurant.DepositAmount
import app.restaurant.BasePrice
import app.restaurant.ProductPriceDetails
import app.restaurant.Restaurant2
import app.restaurant.Benefit
import app.restaurant.CollectionOpeningDateTime
import app.restaurant.Badge
import app.restaurant.RestaurantOpeningDateTimeLocal
import sorting.SortOrder
import text.LocalizedText
import com.renvalio.serp.screen.viewmodel.ScreenViewModelState
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.FilterData
import com.renvalio.serp.screen.ui.composable.statemachine.getRestaurantItems
import com.renvalio.serp.screen.ui.composable.statemachine.getSortOption
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchAddressText
import com.renvalio.serp.screen.ui.composable.statemachine.isFilterActive
import com.renvalio.serp.screen.ui.composable.statemachine.isPromoted
import com.renvalio.serp.screen.ui.composable.statemachine.getCuisineNames
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchSubtitle
import com.renvalio.serp.screen.ui.composable.statemachine.isSearchLoading
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import com.renvalio.serp.screen.ui.composable.statemachine.getProximityWarnings
import com.renvalio.serp.screen.ui.composable.statemachine.toRecentSearch
import com.renvalio.serp.screen.ui.composable.statemachine.toFilterChips
import com.renvalio.serp.screen.ui.composable.statemachine.getQuickFilters
import com.renvalio.serp.screen.ui.composable.statemachine.getSearchHint
import com.renvalio.serp.screen.ui.composable.statemachine.toBannerType
import com.renvalio.serp.brazepromotions.ui.composable.mapBannerModal
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.EnergyContent
import com.renvalio.serp.screen.model.models.data.Price
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.data.Servings
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.DealOfferType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

// ── Root SearchViewState mapper ───────────────────────────────────────────────

/**
 * Maps [SearchViewState] to [DisplayMenu].
 * Orchestrates all extractor functions to build the complete display state.
 *
 * @param countryCode Country code used for the drive distance conversion
 */
fun SearchViewState.toScreenState(countryCode: CountryCode): DisplayMenu {
    // Each argument comes from one extractor run against the same state, so a Loading or ShowError
    // state gives an empty screen with only status and error fields set. countryCode is used only
    // for drive-distance conversion in toDisplayRestaurants. isLocationCardVisible,
    // isSearchAreaVisible, isDrawerVisible, refinementMode and filterMode are fixed here.
    // sortOrder is always SHOW_ALL_REFINEMENT on this path. In ShowContent, toBannerItems and
    // toSections may call verticals.first, which needs one vertical with isSelected set.
    return DisplayMenu(
        loadingState = toLoadingState(),
        errorType = toErrorType(),
        errorCode = getErrorCodeOrNull(),
        restaurants = toDisplayRestaurants(countryCode),
        filterList = getSelectedFilterNames(),
        sortList = getRestaurantItems(),
        sortOption = getSortOption(),
        sortOrder = FilterData.RefinementMode.SHOW_ALL_REFINEMENT,
        refinementMode = "",
        filterMode = null,
        address = getSearchAddressText(),
        items = toBannerItems(),
        sections = toSections(),
        isFilterActive = isFilterActive(),
        isPromoted = isPromoted(),
        cuisineNames = getCuisineNames(),
        searchSubtitle = getSearchSubtitle(),
        isSearchLoading = isSearchLoading(),
        isEndOfResults = isEndOfResults(),
        isLocationCardVisible = false,
        isDeliveryModeActive = isDelivery(),
        proximityWarnings = getProximityWarnings(),
        recentSearch = toRecentSearch(),
        cuisineTypes = toDisplayCuisineTypes(),
        topCuisineNames = toTopCuisineNames(),
        fullCuisineTypes = toFilterChips(),
        isSearchAreaVisible = false,
        isDrawerVisible = false,
        bottomSheetTabs = getQuickFilters(),
        selectedSortKeys = getSelectedSortKeys(),
        searchHint = getSearchHint(),
        isMapFabVisible = true,
    )
}

// ── Root view model state mapper ──────────────────────────────────────────────

/**
 * Maps [ScreenViewModelState] to [DisplayMenu], falling back to the loading defaults
 * wherever the view model holds no data yet.
 */
fun ScreenViewModelState.toDisplayMenu(): DisplayMenu {
    // Every field is read through safe calls, so a null restaurantsResource, data or filters falls
    // back field by field. With nothing loaded, loadingState is LOADING and the lists are empty.
    // These fallbacks differ from toScreenState: sortOrder defaults to HIDE_ALL_REFINEMENT,
    // isDeliveryModeActive defaults to true, and refinementMode and filterMode come from the
    // search term and query text. Restaurant data and filter data are independent, so filters can
    // be shown before restaurants arrive.
    return DisplayMenu(
        loadingState = restaurantsResource?.status ?: ResourceState.Status.LOADING,
        errorType = restaurantsResource?.errorType,
        errorCode = restaurantsResource?.errorCode,
        restaurants = restaurantsResource?.data?.restaurants ?: emptyList(),
        filterList = restaurantsResource?.data?.filterNames ?: emptyList(),
        sortList = restaurantsResource?.data?.verticals ?: emptyList(),
        sortOption = restaurantsResource?.data?.sortOrder ?: SortOrder.BEST_MATCH,
        sortOrder = restaurantsResource?.data?.refinementMode ?: FilterData.RefinementMode.HIDE_ALL_REFINEMENT,
        refinementMode = restaurantsResource?.data?.searchTerm ?: "",
        filterMode = restaurantsResource?.data?.searchQuery?.text,
        address = restaurantsResource?.data?.address ?: "",
        items = restaurantsResource?.data?.banners ?: emptyList(),
        sections = restaurantsResource?.data?.carousels ?: emptyList(),
        isFilterActive = restaurantsResource?.data?.isFilterActive ?: false,
        isPromoted = restaurantsResource?.data?.isPromoted ?: false,
        cuisineNames = restaurantsResource?.data?.cuisineNames ?: "",
        searchSubtitle = restaurantsResource?.data?.searchSubtitle ?: "",
        isSearchLoading = restaurantsResource?.data?.isSearchLoading ?: false,
        isEndOfResults = restaurantsResource?.data?.isEndOfResults ?: false,
        isLocationCardVisible = restaurantsResource?.data?.isLocationCardVisible ?: false,
        isDeliveryModeActive = restaurantsResource?.data?.isDeliveryModeActive ?: true,
        proximityWarnings = restaurantsResource?.data?.proximityWarnings ?: Optionals.empty(),
        recentSearch = restaurantsResource?.data?.recentSearch,
        cuisineTypes = filters?.cuisineTypes ?: emptyList(),
        topCuisineNames = filters?.topCuisineNames ?: emptyList(),
        fullCuisineTypes = filters?.filterGroups?.cuisineFilters?.options ?: emptyList(),
        isSearchAreaVisible = filters?.isSearchAreaVisible ?: false,
        isDrawerVisible = filters?.isDrawerVisible ?: false,
        bottomSheetTabs = filters?.filterGroups?.quickFilters?.options ?: emptyList(),
        selectedSortKeys = filters?.selectedSortKeys ?: emptyList(),
        searchHint = restaurantsResource?.data?.searchHint
            ?: PlaceholderContent.Fixed(LocalizedText.fromResource(SerpStrings.searchview_hint_dish_search)),
        isMapFabVisible = true,
    )
}

// ── Remember / Default state ──────────────────────────────────────────────────

/**
 * Creates a [MutableState] holding the default (loading) [DisplayMenu].
 */
@Composable
fun rememberRestaurantListScreenState(): MutableState<DisplayMenu> {
    // remember is called without keys, so the MutableState is created once for this composition
    // slot and reused on every recomposition. Writing a new DisplayMenu into its value makes
    // Compose recompose the readers of that state.
    return remember {
        // These defaults match the null fallbacks in toDisplayMenu field for field, except
        // isMapFabVisible, which is false here but true in both mappers. When a field is added to
        // DisplayMenu, keep the three constructions in step.
        mutableStateOf(
            DisplayMenu(
                loadingState = ResourceState.Status.LOADING,
                errorType = null,
                errorCode = null,
                restaurants = emptyList(),
                filterList = emptyList(),
                sortList = emptyList(),
                sortOption = SortOrder.BEST_MATCH,
                sortOrder = FilterData.RefinementMode.HIDE_ALL_REFINEMENT,
                refinementMode = "",
                filterMode = null,
                address = "",
                items = emptyList(),
                sections = emptyList(),
                isFilterActive = false,
                isPromoted = false,
                cuisineNames = "",
                searchSubtitle = "",
                isSearchLoading = false,
                isEndOfResults = false,
                isLocationCardVisible = false,
                isDeliveryModeActive = true,
                proximityWarnings = Optionals.empty(),
                recentSearch = null,
                cuisineTypes = emptyList(),
                topCuisineNames = emptyList(),
                fullCuisineTypes = emptyList(),
                isSearchAreaVisible = false,
                isDrawerVisible = false,
                bottomSheetTabs = emptyList(),
                selectedSortKeys = emptyList(),
                searchHint = PlaceholderContent.Fixed(
                    LocalizedText.fromResource(SerpStrings.searchview_hint_dish_search)
                ),
                isMapFabVisible = false,
            )
        )
    }
}

// ── Private extractor functions ───────────────────────────────────────────────

/**
 * Returns the loading status based on the current state machine state.
 */
private fun SearchViewState.toLoadingState(): ResourceState.Status = when (this) {
    is SearchViewState.ShowContent -> ResourceState.Status.SUCCESS
    is SearchViewState.ShowError -> ResourceState.Status.ERROR
    is SearchViewState.Loading -> ResourceState.Status.LOADING
}

/**
 * Maps state machine error type to the UI-facing [ResourceState.ErrorType].
 */
private fun SearchViewState.toErrorType(): ResourceState.ErrorType? = when (this) {
    is SearchViewState.ShowError -> when (errorType) {
        // The inner when is an expression with no else branch, so it must cover every ErrorSource
        // value. Adding a new source will not compile until it is mapped here.
        ErrorSource.SERVER -> ResourceState.ErrorType.SERVER
        ErrorSource.NETWORK -> ResourceState.ErrorType.NETWORK
        // OTHER has no more specific UI category, so it maps to UNKNOWN.
        ErrorSource.OTHER -> ResourceState.ErrorType.UNKNOWN
    }
    else -> null
}

/**
 * Extracts HTTP error code if error state contains it.
 */
private fun SearchViewState.getErrorCodeOrNull(): Int? = when (this) {
    is SearchViewState.ShowError -> Optionals.fold(httpErrorCode, null) { it.value }
    else -> null
}

/**
 * Extracts restaurant list from ShowContent state, empty for Loading/Error states.
 * Converts domain [DisplayRestaurant2] to UI-facing [DisplayRestaurant].
 *
 * @param countryCode Country code used for drive distance unit conversion
 */
private fun SearchViewState.toDisplayRestaurants(countryCode: CountryCode): List<DisplayRestaurant> {
    // Restaurants keep the order of selectedPartners, one DisplayRestaurant each. Each
    // Optionals.fold takes the value shown as its second argument (null, "" or false) as the
    // fallback for an absent field. The three status fields split one OpeningStatus into three
    // flags by equality, so at most one of each triple is true. For example, a PREORDER status
    // gives isOpen false, isPreOpen true and isClosed false. The same split is applied to
    // deliveryStatus and collectionStatus.
    return when (this) {
        is SearchViewState.ShowContent -> selectedPartners.map { restaurant ->
            DisplayRestaurant(
                id = restaurant.id.value.toLong(),
                name = restaurant.name.value,
                uniqueName = restaurant.uniqueName.value,
                brandName = Optionals.fold(restaurant.brandName, null) { brandName -> brandName.value },
                logoUrl = restaurant.logoUrl.value,
                bannerUrl = Optionals.fold(restaurant.bannerUrl, null) { bannerUrl -> bannerUrl.value },
                primaryCuisineType = restaurant.primaryCuisineUniqueName.value,
                primaryCuisineName = "",
                isSponsored = restaurant.isSponsored,
                isPremier = restaurant.isPremier,
                isNew = restaurant.isNew,
                starRating = restaurant.rating.starRating,
                rating = Optionals.toNullable(restaurant.rating.count),
                driveDistance = RestaurantMapper.driveDistanceInUnit(
                    restaurant.driveDistanceMeters,
                    countryCode
                ),
                deals = restaurant.toDeals(),
                tags = restaurant.toTags(),
                deliveryArea = Optionals.toNullable(restaurant.deliveryArea)?.value,
                address = restaurant.address.firstLine.value,
                addressCity = restaurant.address.city.value,
                priceRangeLower = Optionals.fold(restaurant.deliveryEtaMinutes.rangeLower, null) { rangeLower -> rangeLower.value },
                priceRangeUpper = Optionals.fold(restaurant.deliveryEtaMinutes.rangeUpper, null) { rangeUpper -> rangeUpper.value },
                priceApproximate = Optionals.fold(restaurant.deliveryEtaMinutes.approximate, null) { approximate -> approximate.value },
                estimateRangeLower = Optionals.fold(restaurant.collectionEtaMinutes.rangeLower, null) { rangeLower -> rangeLower.value },
                estimateRangeUpper = Optionals.fold(restaurant.collectionEtaMinutes.rangeUpper, null) { rangeUpper -> rangeUpper.value },
                estimateApproximate = Optionals.fold(restaurant.collectionEtaMinutes.approximate, null) { approximate -> approximate.value },
                isOpen = restaurant.status == Restaurant2.OpeningStatus.OPEN,
                isPreOpen = restaurant.status == Restaurant2.OpeningStatus.PREORDER,
                isClosed = restaurant.status == Restaurant2.OpeningStatus.OFFLINE,
                isDeliverable = restaurant.deliveryStatus == Restaurant2.OpeningStatus.OPEN,
                isDeliveryOrderable = restaurant.deliveryStatus == Restaurant2.OpeningStatus.PREORDER,
                isDeliveryOffline = restaurant.deliveryStatus == Restaurant2.OpeningStatus.OFFLINE,
                isCollectible = restaurant.collectionStatus == Restaurant2.OpeningStatus.OPEN,
                isCollectionOrderable = restaurant.collectionStatus == Restaurant2.OpeningStatus.PREORDER,
                isCollectionOffline = restaurant.collectionStatus == Restaurant2.OpeningStatus.OFFLINE,
                collectionOpeningDateTimeLocal = Optionals.fold(restaurant.collectionOpeningDateTime, null) { collectionOpeningDateTimeLocal ->
                    collectionOpeningDateTimeLocal.toCollectionOpeningTime()
                },
                deliveryOpeningDateTimeLocal = Optionals.fold(restaurant.deliveryOpeningDateTime, null) { deliveryOpeningDateTimeLocal ->
                    deliveryOpeningDateTimeLocal.toDeliveryOpeningTime()
                },
                products = restaurant.toMenuProducts(),
                primaryCuisine = Optionals.toNullable(restaurant.primaryCuisine)?.value,
                primaryCuisineSymbolId = "",
                deliveryCostMinBand = Optionals.fold(restaurant.deliveryCostMinBand, null) { deliveryCostMinBand ->
                    deliveryCostMinBand.toDeliveryCostMin()
                },
                deliveryCostMaxBand = Optionals.fold(restaurant.deliveryCostMaxBand, null) { deliveryCostMaxBand ->
                    deliveryCostMaxBand.toDeliveryCostMax()
                },
                deliveryMinimumOrderValue = Optionals.fold(restaurant.deliveryMinimumOrderValue, null) { deliveryMinimumOrderValue ->
                    deliveryMinimumOrderValue.toDeliveryMinimumOrder()
                },
                continuousSerial = restaurant.address.postcode.value,
                hasFreeDelivery = Optionals.fold(restaurant.benefits, false) { benefits ->
                    benefits.contains(Benefit.UNLIMITED_FREE_DELIVERY)
                },
                sponsoredCarouselIds = restaurant.sponsoredCarouselIds.map { id -> id.value },
                isDroneDeliverySupported = restaurant.isDroneDeliverySupported
            )
        }
        else -> emptyList()
    }
}

/**
 * Extracts currently selected/active filter names from ShowContent state.
 * Returns empty list for Loading/Error states.
 */
private fun SearchViewState.getSelectedFilterNames(): List<String> {
    // Only filters whose selection equals Selected are kept, in their original order. For example,
    // filters titled A (Selected) and B (not selected) give ["A"]. An empty applicableFilters
    // gives an empty list.
    return when (this) {
        is SearchViewState.ShowContent -> applicableFilters
            .filter { it.filterSelection == Filter.Selection.Selected }
            .map { it.filterTitle.value }
        else -> emptyList()
    }
}

/**
 * Extracts selected sort parameter strings from ShowContent state.
 * Returns empty list for Loading/Error states.
 */
private fun SearchViewState.getSelectedSortKeys(): List<String> {
    // The hidden filters are unwrapped to their raw strings in the same order. Nothing is filtered
    // here, so every hidden filter is treated as selected.
    return when (this) {
        is SearchViewState.ShowContent -> selectedHiddenFilters.map { it.value }
        else -> emptyList()
    }
}

/**
 * Extracts carousel sections from ShowContent state.
 * Returns empty list for Loading/Error states.
 *
 * Each carousel carries the id of the first selected vertical.
 */
private fun SearchViewState.toSections(): List<CarouselData> {
    // verticals.first throws NoSuchElementException when no vertical is selected. It runs only
    // inside the map lambda, so an empty carousel list never reaches it. Every carousel gets the
    // same verticalId, that of the selected vertical. A missing trackingId becomes an empty
    // string, while a missing title or subtitle stays null.
    return when (this) {
        is SearchViewState.ShowContent ->
            carousels.map { carousel ->
                CarouselData(
                    carouselId = carousel.carouselId.value,
                    trackingId = Optionals.fold(carousel.trackingId, "") { trackingId -> trackingId.value },
                    restaurantIds = carousel.restaurantIds.map { it.value.toLong() },
                    title = Optionals.fold(carousel.title, null) { title -> title.value },
                    subtitle = Optionals.fold(carousel.subtitle, null) { subtitle -> subtitle.value },
                    listPosition = carousel.listPosition.value,
                    verticalId = Optionals.of(verticals.first { it.isSelected }.verticalId),
                    extras = carousel.focusedProperties.map { it.value },
                )
            }
        else -> emptyList()
    }
}

/**
 * Extracts the ids of the first eight carousel filters from ShowContent state.
 * Returns empty list for Loading/Error states.
 */
private fun SearchViewState.toTopCuisineNames(): List<String> {
    // take(8) returns every element when there are fewer than eight. For example, 11 carousel
    // filters give the ids of the first 8, and 3 give all 3. toDisplayCuisineTypes reads the same
    // list without this cap.
    return when (this) {
        is SearchViewState.ShowContent -> carouselFilters.take(8).map { it.filterId.value }
        else -> emptyList()
    }
}

/**
 * Copies each tag's name and count into Restaurant.Tag, keeping the order of the source list.
 */
private fun DisplayRestaurant2.toTags(): List<Restaurant.Tag> {
    // An empty tag list maps to an empty list, so restaurants without tags need no special case
    // downstream.
    return tags.map { tag ->
        Restaurant.Tag(
            name = tag.name.value,
            count = tag.count.value
        )
    }
}

/**
 * Builds one cuisine chip from a carousel filter.
 */
private fun DisplayFilter.toDisplayCuisineType(): DisplayCuisineType {
    // position, isHighlighted and count are fixed placeholders; only id, name, symbol and
    // selection come from the filter. isSelected is true only when filterSelection is the Selected
    // type.
    return DisplayCuisineType(
        id = filterId.value,
        name = filterTitle.value,
        symbolId = filterSymbolId.value,
        position = -1,
        isHighlighted = false,
        isSelected = filterSelection is Filter.Selection.Selected,
        count = 0
    )
}

/**
 * The when is an exhaustive expression with no else, so a new BannerTheme2 value will not compile
 * until it gets a BannerBackground. Values map one to one by name.
 */
private fun BannerTheme2.toBannerColor(): BannerBackground {
    return when (this) {
        BannerTheme2.Charcoal -> BannerBackground.Charcoal
        BannerTheme2.White -> BannerBackground.White
        BannerTheme2.Aubergine -> BannerBackground.Aubergine
        BannerTheme2.Latte -> BannerBackground.Latte
        BannerTheme2.Berry -> BannerBackground.Berry
        BannerTheme2.Cupcake -> BannerBackground.Cupcake
        BannerTheme2.JetPlus -> BannerBackground.JetPlus
        BannerTheme2.Turmeric -> BannerBackground.Turmeric
        BannerTheme2.Prime -> BannerBackground.Prime
        BannerTheme2.Mozzarella -> BannerBackground.Mozzarella
        BannerTheme2.Orange -> BannerBackground.Orange
    }
}

/**
 * Converts the restaurant's domain deals to UI-facing [Deal] list.
 */
private fun DisplayRestaurant2.toDeals(): List<Deal> {
    // Deals keep their source order. Only PERCENT and STAMP_CARD get a named offerType string;
    // every other offer type becomes an empty string. minimumOrderValue is always 0.0 on this
    // path, whatever the deal holds.
    return deals.map { deal ->
        Deal(
            offerType = when (deal.offerType) {
                // These strings are passed on as plain text, so other code that compares offerType
                // must match them exactly.
                DealOfferType.PERCENT -> "Percent"
                DealOfferType.STAMP_CARD -> "StampCard"
                else -> ""
            },
            minimumOrderValue = 0.0,
            description = deal.description.value,
            isExclusive = deal.isExclusive,
        )
    }
}

/**
 * Maps a [PartnerListPromoBanner] card background to the UI-layer [BannerBackground].
 */
private fun CardBackground.toCardBackgroundColor(): BannerBackground {
    // Mirrors toBannerColor, but for the partner-list card background. Both are exhaustive whens
    // with no else, so a colour added to BannerBackground's sources must be added to each.
    return when (this) {
        CardBackground.Charcoal -> BannerBackground.Charcoal
        CardBackground.White -> BannerBackground.White
        CardBackground.Aubergine -> BannerBackground.Aubergine
        CardBackground.Latte -> BannerBackground.Latte
        CardBackground.Berry -> BannerBackground.Berry
        CardBackground.Cupcake -> BannerBackground.Cupcake
        CardBackground.JetPlus -> BannerBackground.JetPlus
        CardBackground.Turmeric -> BannerBackground.Turmeric
        CardBackground.Prime -> BannerBackground.Prime
        CardBackground.Mozzarella -> BannerBackground.Mozzarella
        CardBackground.Orange -> BannerBackground.Orange
    }
}

/**
 * Maps [PartnerListPromoBanner] domain type to UI-layer [PromoBanner].
 */
private fun List<PartnerListPromoBanner>.toBanners(): List<PromoBanner> {
    // Each partner-list banner becomes a BrazeBanner. A missing subtitle, imageUri or cardCtaText
    // becomes an empty string rather than null. The banner type and modal are converted by the
    // imported toBannerType and mapBannerModal helpers.
    return map { banner ->
        PromoBanner.BrazeBanner(
            id = banner.bannerId.value,
            title = banner.title.value,
            subtitle = Optionals.fold(banner.subtitle, "") { subtitle -> subtitle.value },
            imageUri = Optionals.fold(banner.imageUri, "") { imageUri -> imageUri.value },
            background = banner.background.toCardBackgroundColor(),
            type = banner.type.toBannerType(),
            deeplink = banner.deeplink.value,
            cardCtaText = Optionals.fold(banner.cardCtaText, "") { cardCtaText -> cardCtaText.value },
            modal = banner.modal.mapBannerModal()
        )
    }
}

/**
 * Extracts promo banners from ShowContent state, falling back to the first selected
 * vertical's banners when there are none.
 * Returns empty list for Loading/Error states.
 */
private fun SearchViewState.toBannerItems(): List<PromoBanner> {
    // Only one banner source is used at a time: the screen-level banners, or else those of the
    // selected vertical. The two are never merged.
    return when (this) {
        is SearchViewState.ShowContent -> when {
            // For example, no screen-level banners and 2 on the selected vertical give 2
            // SduiBanners. One screen-level banner gives 1 BrazeBanner, and the vertical is not
            // read. The else branch needs a selected vertical, or first throws.
            promoBanners.isNotEmpty() -> promoBanners.toBanners()
            else -> verticals.first { it.isSelected }.promoBanners.toCardBanners()
        }
        else -> emptyList()
    }
}

/**
 * Maps [DisplayPromoBanner] domain type to UI-layer [PromoBanner].
 */
private fun List<DisplayPromoBanner>.toCardBanners(): List<PromoBanner> {
    // Unlike toBanners, a missing message stays null here instead of becoming an empty string.
    // trackingId is taken from bannerSource. bannerType and primaryAction are passed through
    // unchanged, and an absent modal becomes null.
    return map { banner ->
        PromoBanner.SduiBanner(
            id = banner.bannerId.value,
            trackingId = banner.bannerSource.value,
            bannerType = banner.bannerType,
            title = banner.bannerTitle.value,
            message = Optionals.fold(banner.bannerMessage, null) { message -> message.value },
            background = banner.bannerTheme.toBannerColor(),
            image = banner.bannerImageUrl.value,
            primaryAction = banner.primaryAction,
            modal = Optionals.toNullable(banner.modal)
        )
    }
}

/** Maps the carousel filters to UI-layer DisplayCuisineType list. */
private fun SearchViewState.toDisplayCuisineTypes(): List<DisplayCuisineType> {
    // Uses every carousel filter in order, while toTopCuisineNames keeps only the first eight ids.
    return when (this) {
        is SearchViewState.ShowContent -> carouselFilters.map { it.toDisplayCuisineType() }
        else -> emptyList()
    }
}

/** Whether the partner list is refreshing; false outside ShowContent. */
private fun SearchViewState.isEndOfResults(): Boolean = when (this) {
    is SearchViewState.ShowContent -> isPartnerListRefreshing
    else -> false
}

// ── DTO → UI type converters ──────────────────────────────────────────────────

/**
 * Converts the restaurant's text search products to [DisplayDishes].
 */
private fun DisplayRestaurant2.toMenuProducts(): DisplayDishes {
    // productsRefinements is always empty on this path. price comes from productPrice, which may
    // be absent and then gives null. priceText is the product's price string and is always set.
    // Servings, image URL and each energy range fall back to null when absent, so a product with
    // only an id, name and price string still maps.
    return DisplayDishes(
        products = textSearchProducts.map { product ->
            Product(
                id = product.productId.value,
                name = product.fullName.value,
                numericId = product.numericId.value,
                price = Optionals.fold(product.productPrice, null) { productPrice -> productPrice.toPrice() },
                servings = Optionals.fold(product.numberOfServings, null) { numberOfServings -> numberOfServings.toServings() },
                energyContent = product.energyContent.map { energy ->
                    EnergyContent(
                        calories = Optionals.toNullable(energy.caloriesInfo),
                        min = Optionals.fold(energy.rangeMin, null) { minValue -> minValue.toEnergyMin() },
                        max = Optionals.fold(energy.rangeMax, null) { maxValue -> maxValue.toEnergyMax() },
                    )
                },
                imageUrl = Optionals.fold(product.imageUrl, null) { imageUrl -> imageUrl.toImageUrl() },
                priceText = product.price.value,
            )
        },
        productsRefinements = emptyList(),
    )
}

/** Converts [ProductPriceDetails] DTO to UI-facing [Price]. */
private fun ProductPriceDetails.toPrice(): Price = Price(
    basePrice = Optionals.fold(basePrice, null) { price -> price.toBasePrice() },
    depositAmount = Optionals.fold(depositAmount, null) { deposit -> deposit.toDepositAmount() },
    depositType = Optionals.toNullable(depositType),
)

/** Converts [BasePrice] DTO to Long. */
private fun BasePrice.toBasePrice() = value.toLong()

/** Converts [DepositAmount] DTO to Long. */
private fun DepositAmount.toDepositAmount() = value.toLong()

/** Converts [NumberOfServings] DTO to UI-facing [Servings]. */
private fun NumberOfServings.toServings(): Servings = Servings(
    min = Optionals.fold(min, null) { minServings -> minServings.toMinServings() },
    max = Optionals.fold(max, null) { maxServings -> maxServings.toMaxServings() },
)

/** Converts [ServingsMax] DTO to Int. */
private fun ServingsMax.toMinServings() = value

/** Converts [ServingsMaxDto] DTO to Int. */
private fun ServingsMaxDto.toMaxServings() = value

/** Converts [EnergyKcalDto] DTO to Int. */
private fun EnergyKcalDto.toEnergyMin() = value

/** Converts [EnergyAmount] DTO to Int. */
private fun EnergyAmount.toEnergyMax() = value

/** Converts [DescriptionDto] DTO to String. */
private fun DescriptionDto.toImageUrl() = value

// ── Delivery cost extractors ──────────────────────────────────────────────────

private fun DisplayDeliveryFee.toDeliveryCostMin() = value

/**
 * Unwraps the fee to its raw value, in the same way as toDeliveryCostMin.
 */
private fun DisplayDeliveryFee.toDeliveryCostMax() = value

/**
 * Unwraps the minimum order value; an absent value becomes null through the fold in
 * toDisplayRestaurants.
 */
private fun DisplayDeliveryMinimumOrderValue.toDeliveryMinimumOrder() = value

// ── Opening time converters ───────────────────────────────────────────────────

/**
 * Converts [RestaurantOpeningDateTimeLocal] to Restaurant.RestaurantOpeningDateTimeLocal.
 */
private fun RestaurantOpeningDateTimeLocal.toOpeningDateTimeLocal() =
    Restaurant.RestaurantOpeningDateTimeLocal(
        daysUntilOpen = daysUntilOpen,
        dayOfWeek = dayOfWeek,
        dayOfMonth = dayOfMonth,
        month = month,
        timeLocal = timeLocal,
    )

/**
 * Collection and delivery opening times share toOpeningDateTimeLocal, so both copy the same five
 * fields: days until open, day of week, day of month, month and local time.
 */
private fun CollectionOpeningDateTime.toCollectionOpeningTime(): Restaurant.CollectionOpeningDateTimeLocal =
    Restaurant.CollectionOpeningDateTimeLocal(timeLocal = timeLocal.toOpeningDateTimeLocal())

/**
 * Same conversion as for collection: the source's timeLocal is converted and placed in the
 * delivery-specific wrapper.
 */
private fun Badge.toDeliveryOpeningTime(): Restaurant.DeliveryOpeningDateTimeLocal =
    Restaurant.DeliveryOpeningDateTimeLocal(timeLocal = timeLocal.toOpeningDateTimeLocal())
