/*
 * Draws a single row of the restaurant list grid: the grid calls invoke with an item scope and a
 * position, and the runtime type of that entry in items picks which composable is emitted. Every
 * list item, callback, feature flag and formatter is supplied at construction and only read
 * afterwards, so rows differ only by their data. The selected vertical in verticals decides
 * whether the verticals strip, shortcut chips and promo banners appear.
 * verticalNavigationFeatureVariant picks between two versions of the verticals and cuisines
 * carousels. Restaurant cards and carousels get their click and impression handlers bound to
 * layout details through bindCardClick and bindCardImpression before those handlers are passed on.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cardtracking.bindCardClick
import cardtracking.bindCardImpression
import com.renvalio.serp.brazepromotions.ui.composable.BrazeCampaignsCarousel
import com.renvalio.serp.cuisinescarousel.ui.composable.CuisinesCarousel
import com.renvalio.serp.cuisinescarousel.ui.composable.CuisinesCarouselVariant
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardMode
import com.renvalio.serp.screen.model.models.displaydata.AppliedShortcutsCarouselContainer
import com.renvalio.serp.screen.model.models.displaydata.CarouselItem
import com.renvalio.serp.screen.model.models.displaydata.CarouselItemContainer
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.HeroContainer
import com.renvalio.serp.screen.model.models.displaydata.LandingHeader
import com.renvalio.serp.screen.model.models.displaydata.PromoBannerCarousel
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListSectionHeaderViewType
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.verticalslist.ui.composable.VerticalsCarousel
import com.renvalio.serp.verticalslist.ui.composable.VerticalsCarouselVariant
import com.renvalio.serp.verticalslist.ui.composable.getSelectedVerticalName
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalEnabled
import com.renvalio.serp.verticalslist.ui.composable.isSelectedVerticalVisible
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import restaurants.landing.LandingBanner
import app.serp.model.RestaurantListType
import refine.RefineFilterAndSortShortcutsCarousel
import restaurantlist.FiltersState
import restaurantlist.composable.LayoutInfo
import restaurantlist.composable.SectionHeader
import restaurantlist.composable.SectionHeaderData
import app.theme.AppTheme

/**
 * All of the items which will be presented in the restaurant list.
 */
class RestaurantListItemsContent(
    private val items: List<RestaurantListViewType>,
    private val verticals: ImmutableList<Vertical>,
    private val onVerticalSelected: (String, Int, Boolean) -> Unit,
    private val getLandingHeroImageUri: (width: Int, height: Int) -> String,
    private val verticalNavigationFeatureVariant: String,
    private val getVerticalIconUri: (String, Int) -> String,
    private val trackVerticalsImpression: (String, Int, Int) -> Unit,
    private val usePlaceholderImagePainter: Boolean,
    private val onApplicableFilterClicked: (Filter, String?, Int, Boolean) -> Unit,
    private val handleListInteraction: (RowOrColumn, Int, String) -> Unit,
    private val seeMoreItemSelected: (Int, String) -> Unit,
    private val trackApplicableFiltersImpression: (Filter, Int, String) -> Unit,
    private val getTopCuisineFilterImageUri: (String, Int) -> String,
    private val onFilterShortcutClicked: (Filter, Boolean, Int) -> Unit,
    private val onSortShortcutSelected: (SortOptions) -> Unit,
    private val onClearFiltersShortcutClicked: (PromotedFilterDisplayType) -> Unit,
    private val searchResultsInfoDialogFeatureEnabled: Boolean,
    private val onInfoIconClicked: (RestaurantListType) -> Unit,
    private val clearFiltersAction: (PromotedFilterDisplayType) -> Unit,
    private val dishSearchQuery: String,
    private val textSearchCardVariant: String,
    private val onRestaurantCardClicked: suspend (
        item: RestaurantListViewType,
        position: Int,
        layoutInfo: LayoutInfo,
        isCarousel: Boolean?,
        isSponsored: Boolean?,
        hasFilters: Boolean,
    ) -> Unit,
    private val filters: FiltersState,
    private val trackCardImpression:
      (item: RestaurantListViewType, position: Int, isCarousel: Boolean?, layoutInfo: LayoutInfo) -> Unit,
    private val displayPartners: List<String>,
    private val isDeliveryToggleSelected: Boolean,
    private val tabletMode: Boolean,
    private val hideDishPrices: Boolean,
    private val carouselSponsoredTagFeatureEnabled: Boolean,
    private val unifiedTopRankEnabled: Boolean,
    private val preOrderOpeningTimeCopyChangeEnabled: Boolean,
    private val jetPlusExclusivePartnerOffersFeatureEnabled: Boolean,
    private val formatDistance: (value: Float) -> String,
    private val formatMoney: (minorUnits: Long, code: String) -> String,
    private val onProductClicked:
      (product: Product, productPosition: Int, restaurantListViewType: RestaurantListViewType, restaurantPosition: Int, searchTerm: String) -> Unit,
    private val onSeeAllProductsClicked: (LazyGridState, RestaurantListViewType, Int) -> Unit,
    private val trackProductImpression:
      (Product, Int, RestaurantListViewType, Int, String) -> Unit,
    private val getRestaurantCuisineImageUri: (width: Int, height: Int) -> String,
    private val getProductImageUri: (width: Int, height: Int) -> String,
    private val lazyGridState: LazyGridState,
    private val useExclusiveDepositLabel: Boolean,
    private val jetPlusExclusivePartnerOffersCarouselFeatureEnabled: Boolean,
    private val isCarouselCardsSnappedScrollFeatureEnabled: Boolean,
    private val handleOrderHistory: (OrderHistoryCarousel, Int, String) -> Unit,
    private val handleSerpPromoBannerImpressions: (List<PromoBanner>, Int) -> Unit,
    private val onBrazeBannerClicked: (BrazeBannerCarouselItem, Int, String, String) -> Unit,
) {

    // Meant to be called from a lazy grid item content lambda, which supplies the item scope used
    // for animateItem. index must lie within items, or the lookup below throws
    // IndexOutOfBoundsException. Any RestaurantListViewType subtype not listed in the when emits
    // nothing for that slot.
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // The type checks smart-cast item, so each branch reads the subtype's own fields, such as
        // title, content or carouselId, directly.
        when (val item = items[index]) {
            is LandingHeader -> LandingBanner(
                title = item.title,
                subtitle = item.subtitle,
                selectedVertical = verticals.getSelectedVerticalName(),
                onVerticalSelected = onVerticalSelected,
                getLandingHeroImageUri = getLandingHeroImageUri,
            )

            is CarouselItem -> {
                // The verticals strip is shown only while the selected vertical is not reported as
                // enabled. When it is enabled, the slot stays in the grid but draws nothing, so
                // the index values of the other rows do not change.
                if (!verticals.isSelectedVerticalEnabled()) {
                    // This is an exact, case-sensitive comparison: only the string "variant_2"
                    // selects the variant composable, and every other value falls through to the
                    // default carousel.
                    if (verticalNavigationFeatureVariant == "variant_2") {
                        // The variant takes no contentPadding, so its spacing is whatever that
                        // composable applies itself. tabletMode is fixed to false here regardless
                        // of the class's tabletMode field.
                        VerticalsCarouselVariant(
                            items = item.content.toImmutableList(),
                            getVerticalIconUri = getVerticalIconUri,
                            onVerticalSelected = onVerticalSelected,
                            trackImpression = trackVerticalsImpression,
                            usePlaceholderImages = usePlaceholderImagePainter,
                            tabletMode = false,
                        )
                    } else {
                        // Padding comes from the theme spacing scale: low on both sides, high
                        // above and mid below, each read through .value on the AppTheme.spaces
                        // entry.
                        VerticalsCarousel(
                            items = item.content.toImmutableList(),
                            contentPadding = PaddingValues(
                                start = AppTheme.spaces.low.value,
                                top = AppTheme.spaces.high.value,
                                end = AppTheme.spaces.low.value,
                                bottom = AppTheme.spaces.mid.value,
                            ),
                            getVerticalIconUri = getVerticalIconUri,
                            onVerticalSelected = onVerticalSelected,
                            trackImpression = trackVerticalsImpression,
                            usePlaceholderImages = usePlaceholderImagePainter,
                            tabletMode = false,
                        )
                    }
                }
            }

            is HeroContainer -> {
                // This uses the same variant check as the verticals carousel, but hero rows render
                // in both branches with no vertical-selection gate, so a HeroContainer always
                // produces a cuisines carousel.
                if (verticalNavigationFeatureVariant == "variant_2") {
                    // The variant receives the same arguments as the default call below, with the
                    // selected vertical's name passed as selectedVariantValue and tabletMode fixed
                    // to false.
                    CuisinesCarouselVariant(
                        title = item.title,
                        selectCuisineTitles = item.selectCuisineTitles,
                        carouselKey = item.carouselKey,
                        selectedVariantValue = verticals.getSelectedVerticalName(),
                        onFacetSelected = onApplicableFilterClicked,
                        onHeaderInteract = handleListInteraction,
                        seeMoreItemSelected = seeMoreItemSelected,
                        trackImpression = trackApplicableFiltersImpression,
                        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                        tabletMode = false,
                        usePlaceholderImages = usePlaceholderImagePainter,
                    )
                } else {
                    // Arguments match the variant branch one for one, so a change to one call
                    // usually needs the same change here to keep both variants in step.
                    CuisinesCarousel(
                        title = item.title,
                        selectCuisineTitles = item.selectCuisineTitles,
                        carouselKey = item.carouselKey,
                        selectedVariantValue = verticals.getSelectedVerticalName(),
                        onFacetSelected = onApplicableFilterClicked,
                        seeMoreItemSelected = seeMoreItemSelected,
                        onHeaderInteract = handleListInteraction,
                        trackImpression = trackApplicableFiltersImpression,
                        getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                        tabletMode = false,
                        usePlaceholderImages = usePlaceholderImagePainter,
                    )
                }
            }

            is AppliedShortcutsCarouselContainer -> {
                // This is gated on isSelectedVerticalVisible, which is a different check from the
                // isSelectedVerticalEnabled used for the verticals strip, so the two rows can be
                // shown or hidden independently.
                if (!verticals.isSelectedVerticalVisible()) {
                    // The row's own appliedShortcutsCarousel state drives the chips, and the three
                    // click callbacks are passed straight through from the constructor. A fixed 10
                    // dp bottom padding separates the row from the next one.
                    RefineFilterAndSortShortcutsCarousel(
                        viewState = item.appliedShortcutsCarousel,
                        onFilterShortcutClicked = onFilterShortcutClicked,
                        onSortShortcutSelected = onSortShortcutSelected,
                        onClearFiltersShortcutClicked = onClearFiltersShortcutClicked,
                        modifier = Modifier.padding(bottom = 10.dp),
                        tabletMode = false,
                    )
                }
            }

            is PromoBannerCarousel -> {
                // This uses the same visibility gate as the shortcuts row, so promo banners and
                // filter shortcuts are hidden together when the selected vertical is visible.
                if (!verticals.isSelectedVerticalVisible()) {
                    Column {
                        // Banner impressions go through onViewableItemsChanged and clicks through
                        // onAction, and both handlers come unchanged from the constructor. The
                        // selected vertical's name is also passed through.
                        BrazeCampaignsCarousel(
                            items = item.bannerItems.toImmutableList(),
                            selectedVertical = verticals.getSelectedVerticalName(),
                            usePlaceholderImages = usePlaceholderImagePainter,
                            onViewableItemsChanged = handleSerpPromoBannerImpressions,
                            onAction = onBrazeBannerClicked,
                        )
                        // The 12 dp spacer sits inside the Column within the visibility check, so
                        // it is drawn only together with the banners and leaves no gap when the
                        // row is hidden.
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }
            }

            is RestaurantListSectionHeaderViewType -> {
                // title and subtitle are converted with toString, so whatever text type they hold
                // becomes a plain String. A null subtitle stays null through the safe call.
                val header = SectionHeaderData(
                    title = item.title.toString(),
                    subtitle = item.subtitle?.toString(),
                    listType = item.listType,
                    isSearchResultsHeader = item.isSearchResultsHeader,
                )
                // With the feature flag on, a search-results header gets the info icon and any
                // other header does not. With the flag off, no header shows the icon.
                val showInfoIcon = searchResultsInfoDialogFeatureEnabled &&
                    item.isSearchResultsHeader
                // This is true for every list type except OPEN_RESTAURANTS.
                val showOmnibusDisclaimer = item.listType != RestaurantListType.OPEN_RESTAURANTS

                // animateItem with both fade specs null keeps the placement animation but disables
                // fading, so headers slide when rows shift and do not cross-fade in or out.
                SectionHeader(
                    onInfoIconClicked = onInfoIconClicked,
                    clearFiltersAction = clearFiltersAction,
                    section = header,
                    showInfoIcon = showInfoIcon,
                    modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) },
                    showOmnibusDisclaimer = showOmnibusDisclaimer,
                )
            }

            is DisplayRestaurant -> {
                // The chosen string is passed to the card as imageAspectRatio. For example,
                // dishSearchQuery "pizza" picks textSearchCardVariant, while an empty query always
                // picks "control".
                val cardVariant = if (dishSearchQuery.isNotEmpty()) textSearchCardVariant
                else "control"
                // List cards pass empty strings for both layout fields. The impression binding
                // below builds its own empty LayoutInfo instead of reusing this one.
                val layoutInfo = LayoutInfo("", "")

                // bindCardClick receives the empty layoutInfo, false, false, and whether
                // filters.query is non-empty. tag is the position of the restaurant id in
                // displayPartners: with ["a", "b"], id "b" gives 1 and an absent id gives -1.
                // index is the grid position, not a position among restaurants only.
                RestaurantCard(
                    restaurantCardMode = RestaurantCardMode.LIST,
                    index = index,
                    restaurant = item,
                    isDeliverySearchOn = isDeliveryToggleSelected,
                    tabletMode = tabletMode,
                    hideDishPrices = hideDishPrices,
                    carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                    unifiedTopRankEnabled = unifiedTopRankEnabled,
                    useNewTopRankLabel = preOrderOpeningTimeCopyChangeEnabled,
                    exclusivePartnerOffersFeatureEnabled =
                    jetPlusExclusivePartnerOffersFeatureEnabled,
                    imageAspectRatio = cardVariant,
                    formatDistance = formatDistance,
                    formatMoney = formatMoney,
                    onSelect = bindCardClick(
                        onRestaurantCardClicked,
                        layoutInfo,
                        false,
                        false,
                        filters.query.isNotEmpty(),
                    ),
                    onProductClicked = onProductClicked,
                    onSeeAllProductsClicked = onSeeAllProductsClicked,
                    trackImpression = bindCardImpression(trackCardImpression, false, LayoutInfo("", "")),
                    trackDishImpression = trackProductImpression,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getProductImageUri = getProductImageUri,
                    modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) },
                    tag = displayPartners.indexOf(item.id),
                    lazyGridState = lazyGridState,
                    useExclusiveDepositLabel = useExclusiveDepositLabel,
                    usePlaceholderImages = usePlaceholderImagePainter,
                )
            }

            is CarouselItemContainer -> {
                // Carousel cards pass true to bindCardImpression where list cards pass false, and
                // their LayoutInfo is built from this carousel's carouselId and title, so each
                // carousel's impressions carry its own id and title.
                val trackImpression = bindCardImpression(
                    trackCardImpression,
                    true,
                    LayoutInfo(item.carouselId, item.title),
                )
                // Kept stable across recompositions while the click handler does not change.
                val onCardClicked: suspend (RestaurantListViewType, Int, LayoutInfo, Boolean?, Boolean?, Boolean) -> Unit =
                    remember(onRestaurantCardClicked) {
                        { card, position, cardLayoutInfo, isCarousel, isSponsored, hasFilters ->
                            onRestaurantCardClicked(card, position, cardLayoutInfo, isCarousel, isSponsored, hasFilters)
                        }
                    }

                // The carousel receives the remembered wrapper instead of onRestaurantCardClicked
                // itself. tabletMode comes from the constructor field, unlike the verticals,
                // cuisines and shortcut rows above, which fix it to false. No animateItem modifier
                // is passed, so this branch applies no placement animation to carousel rows.
                CarouselLayout(
                    carousel = item,
                    usePlaceholderImages = usePlaceholderImagePainter,
                    isDeliveryToggleSelected = isDeliveryToggleSelected,
                    tabletMode = tabletMode,
                    carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
                    useNewTopRankLabel = preOrderOpeningTimeCopyChangeEnabled,
                    exclusivePartnerOffersFeatureEnabled =
                    jetPlusExclusivePartnerOffersFeatureEnabled,
                    exclusivePartnersOffersCarouselFeatureEnabled =
                    jetPlusExclusivePartnerOffersCarouselFeatureEnabled,
                    isCarouselCardsSnappedScrollFeatureEnabled =
                    isCarouselCardsSnappedScrollFeatureEnabled,
                    formatDistance = formatDistance,
                    onRestaurantCardClicked = onCardClicked,
                    handleOrderHistory = handleOrderHistory,
                    handleListInteraction = handleListInteraction,
                    trackImpression = trackImpression,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getProductImageUri = getProductImageUri,
                    formatMoney = formatMoney,
                    unifiedTopRankEnabled = unifiedTopRankEnabled,
                )
            }
        }
    }
}
