/*
 * Builds the flat list of rows for the restaurant results screen. The rows are header items, an
 * open, a preorder and a closed restaurant group each behind its own section header, and, when no
 * filter is applied, restaurant carousels placed between the cards. buildRestaurantList wraps each
 * piece in a no-argument creator, and concatContent runs them in display order. insertCarousels
 * then places each carousel at an index that carouselPositionOffset derives from the carousel's
 * position among the restaurants plus the header rows above it. prepareCarousels is a separate
 * entry point that turns carousel items into CarouselData, dropping one jetPlus carousel when its
 * feature is off.
 */
package restaurantlist.composable

import android.content.Context
import app.restaurant.VerticalSection
import app.serp.model.ClearFiltersShortcut
import app.serp.model.DisplayVertical
import app.serp.model.FilterShortcut
import app.serp.model.PromoBanner
import app.serp.model.ProductTag
import app.serp.model.RestaurantListType
import app.serp.model.SortShortcut
import com.renvalio.serp.screen.model.models.displaydata.ComposeUiNode
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.FilterShortcuts
import com.renvalio.serp.screen.model.models.displaydata.FilterSummary
import com.renvalio.serp.screen.model.models.displaydata.PromoBanners
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import com.renvalio.serp.screen.model.models.displaydata.SectionHeader
import com.renvalio.serp.screen.model.models.displaydata.VerticalsCarousel
import com.renvalio.serp.screen.model.models.displaydata.VerticalsSummary
import com.renvalio.app.R
import filtering.FilterType
import functions.bind3
import functions.bind4
import functions.bind6
import restaurantslist.RestaurantCardFilters
import serp.model.CarouselData
import sorting.SortOrder
import theme.getColorFromAttr as resolveColorAttribute
import app.restaurant.RestaurantId

// Index at which a carousel goes in the final list: its position among the restaurants
// plus one for each item shown above or between them.
private fun carouselPositionOffset(
    restaurantListContent: List<RestaurantListViewType>,
    carouselListPosition: Int,
    listWithoutCarousel: List<RestaurantListViewType>,
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
    filterShortcutsFeatureVariant: String,
): Int {
    // The first three flags re-evaluate the same conditions that decided whether the verticals
    // carousel, the filter summary and the filter shortcuts were built. They must stay in step
    // with createVerticalsCarousel, createFilterCarousel and createRefineFilterShortcutsCarousel,
    // or every carousel lands one row off.
    val showsVerticalsSection = showsVerticalsSection(
        verticals, dishSearchQuery, tabletMode,
        verticalNavigationFeatureEnabled
    )
    val showsVerticalNavigation = showsVerticalNavigation(
        dishSearchQuery = dishSearchQuery,
        verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
    )
    val isFilterShortcutsVariant = isFilterShortcutsVariant(
        tabletMode = tabletMode,
        filterShortcutsFeatureVariant = filterShortcutsFeatureVariant,
    )
    // Banners and the verticals summary are found by scanning the built content instead of
    // re-evaluating their conditions.
    val hasPromoBanners = restaurantListContent.any { it is PromoBanners }
    // These three checks look only at the part of the placeholder list before the carousel's
    // position. That part can contain earlier placeholders, which are skipped because only
    // DisplayRestaurant entries count. subList throws if carouselListPosition is negative or
    // larger than that list.
    val hasRestaurantBefore = hasRestaurantBefore(
        restaurantsAndCarousels = listWithoutCarousel, carouselListPosition = carouselListPosition
    )
    val hasAvailableRestaurantBefore = hasAvailableRestaurantBefore(
        restaurantsAndCarousels = listWithoutCarousel, carouselListPosition = carouselListPosition
    )
    val hasPromotedRestaurantBefore = hasPromotedRestaurantBefore(
        restaurantsAndCarousels = listWithoutCarousel, carouselListPosition = carouselListPosition
    )
    // Each flag adds one for an item that sits above the carousel's slot in the final list. Worked
    // example: no vertical summary, verticals carousel shown, filter summary shown, no shortcuts,
    // banners present, carouselListPosition 3, a restaurant before it, no preorder or closed one
    // before it: 0 + 1 + 1 + 3 + 0 + 1 + 1 + 0 + 0 = 7.
    return (if (restaurantListContent.any { it is VerticalsSummary }) 1 else 0) + (if (showsVerticalsSection) 1 else 0) + (if (showsVerticalNavigation) 1 else 0) + carouselListPosition + (if (isFilterShortcutsVariant) 1 else 0) + (if (hasPromoBanners) 1 else 0) + (if (hasRestaurantBefore) 1 else 0) + (if (
                    hasAvailableRestaurantBefore
                ) 1 else 0) + (if (hasPromotedRestaurantBefore) 1 else 0)
}

/**
 * True only with the feature on and an empty dish query, for example feature on and query "pizza"
 * gives false.
 */
private fun showsVerticalNavigation(
    dishSearchQuery: String,
    verticalNavigationFeatureEnabled: Boolean,
) = verticalNavigationFeatureEnabled && dishSearchQuery.isEmpty()

/**
 * Phone layout only, and the variant must equal "variant_1" exactly. Any other string, including
 * an empty one, gives false.
 */
private fun isFilterShortcutsVariant(
    tabletMode: Boolean,
    filterShortcutsFeatureVariant: String,
) = tabletMode.not() && filterShortcutsFeatureVariant == "variant_1"

/**
 * Needs at least three verticals besides the same feature, phone and empty query conditions as the
 * filter summary.
 */
private fun showsVerticalsSection(
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
) = tabletMode.not() && verticalNavigationFeatureEnabled && verticals.size > 2 && dishSearchQuery.isEmpty()

/**
 * True when any restaurant before the position has isClosed set.
 */
private fun hasPromotedRestaurantBefore(
    restaurantsAndCarousels: List<RestaurantListViewType>,
    carouselListPosition: Int,
): Boolean =
    restaurantsAndCarousels.subList(0, carouselListPosition).any { it is DisplayRestaurant && it.isClosed }

/**
 * True when any restaurant before the position is not open but has isPreorder set.
 */
private fun hasAvailableRestaurantBefore(
    restaurantsAndCarousels: List<RestaurantListViewType>,
    carouselListPosition: Int,
): Boolean =
    restaurantsAndCarousels.subList(0, carouselListPosition)
        .any { it is DisplayRestaurant && !it.isOpen && it.isPreorder }

/**
 * True when any DisplayRestaurant precedes the position; carousel placeholders alone give false.
 */
private fun hasRestaurantBefore(
    restaurantsAndCarousels: List<RestaurantListViewType>,
    carouselListPosition: Int,
): Boolean =
    restaurantsAndCarousels.subList(0, carouselListPosition).any { it is DisplayRestaurant }

/**
 * Emits the closed section header only when at least one closed restaurant exists, using the
 * strong container colour. The title comes from sectionTitle and is "" when the index is out of
 * range.
 */
private fun createClosedRestaurantsSectionHeader(
    context: Context,
    closedRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
    closedPartnersSectionHeaderIndex: Int,
): List<RestaurantListViewType> = when {
    closedRestaurantsNumber > 0 -> {
        val title = sectionTitle(
            verticalSections = verticalSections,
            sectionIndex = closedPartnersSectionHeaderIndex,
        )
        listOf(
            SectionHeader(
                text = title,
                backgroundColor = context.resolveColorAttribute(R.attr.jetColorContainerStrong),
                restaurantListType = RestaurantListType.CLOSED_RESTAURANTS,
                isSectionVisible = true
            )
        )
    }
    else -> emptyList()
}

/**
 * Calls each creator once, in list order, and appends its rows, so the order of creators is the
 * order on screen. An empty list of creators yields an empty list.
 */
private fun concatContent(
    contentCreators: List<() -> List<RestaurantListViewType>>
) = contentCreators.fold(emptyList<RestaurantListViewType>()) { list, creator -> list + creator() }

/**
 * Adds the sort and filter summary row under the same condition as showsVerticalNavigation, which
 * carouselPositionOffset also counts.
 */
private fun createFilterCarousel(
    filters: RestaurantCardFilters,
    dishSearchQuery: String,
    verticalNavigationFeatureEnabled: Boolean,
): List<RestaurantListViewType> = when {
    showsVerticalNavigation(
        dishSearchQuery = dishSearchQuery,
        verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
    ) -> {
        listOf(
            FilterSummary(
                sortOrder = filters.sortOrderLabel,
                freeSearchExists = filters.freeSearchExists,
                areFiltersApplied = filters.isAnyFilterApplied,
            )
        )
    }
    else -> emptyList()
}

/**
 * Always emits exactly one header, even with no open restaurants; it is then only marked as not
 * visible. This keeps the row count stable for the carousel offset arithmetic.
 */
private fun createOpenRestaurantsSectionHeader(
    context: Context,
    restaurantsNumber: Int,
    openRestaurantsNumber: Int,
    filters: RestaurantCardFilters,
    verticalSections: List<VerticalSection>,
    clearFiltersAction: () -> Unit,
): List<RestaurantListViewType> {
    val res = context.resources
    // The open section always takes the first section title, or "" when there are no sections.
    val title = sectionTitle(verticalSections = verticalSections, sectionIndex = 0)
    // Hidden filter names are the hidden attributes followed by the names of highlighted filters.
    // filterByNameQuery is passed as "", and the total restaurant count rather than the open count
    // is handed over.
    val filterMessage = createFilterHeader(
        resources = res,
        restaurantsNumber = restaurantsNumber,
        sectionTitle = title,
        filters = RestaurantFilters(
            selectedCuisineFiltersNames = filters.selectedCuisines,
            selectedHiddenFiltersNames = filters.hiddenAttributes + filters.filters.filter { it.type == FilterType.Special.HIGHLIGHTED }.map { it.name },
            dishSearchQuery = filters.dishSearchQuery,
            filterByNameQuery = "",
            selectedRefineFilters = filters.filterGroups,
        ),
        clearFiltersAction = clearFiltersAction,
    )
    // The clickable part of the message is kept alongside the text, and isSectionVisible is false
    // when openRestaurantsNumber is 0.
    return listOf(
        SectionHeader(
            text = filterMessage.message,
            messageClickablePart = filterMessage.messageClickablePart,
            backgroundColor = context.resolveColorAttribute(R.attr.jetColorContainerDefault),
            isSectionVisible = openRestaurantsNumber > 0,
            restaurantListType = RestaurantListType.OPEN_RESTAURANTS,
        )
    )
}

/**
 * Emits the preorder section header only when the preorder group is non-empty, titled from the
 * section at preorderPartnersSectionHeaderIndex.
 */
private fun createPreorderRestaurantsSectionHeader(
    context: Context,
    preorderRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
    preorderPartnersSectionHeaderIndex: Int,
): List<RestaurantListViewType> = when {
    preorderRestaurantsNumber > 0 -> {
        val title = sectionTitle(
            verticalSections = verticalSections,
            sectionIndex = preorderPartnersSectionHeaderIndex,
        )
        listOf(
            SectionHeader(
                text = title,
                backgroundColor = context.resolveColorAttribute(R.attr.jetColorContainerStrong),
                restaurantListType = RestaurantListType.PREORDER_RESTAURANTS,
                isSectionVisible = true
            )
        )
    }
    else -> emptyList()
}

/**
 * Builds a single shortcuts row on phones when the variant is "variant_1", the same test
 * isFilterShortcutsVariant makes.
 */
private fun createRefineFilterShortcutsCarousel(
    filters: RestaurantCardFilters,
    tabletMode: Boolean,
    filterShortcutsFeatureVariant: String,
): List<RestaurantListViewType> = when {
    // Items are one FilterShortcut per filter, then the sort shortcut, then the clear shortcut.
    // Three filters therefore give five items, and no filters still gives two.
    tabletMode.not() && filterShortcutsFeatureVariant == "variant_1" -> listOf(
        FilterShortcuts(
            items = filters.filters.map { FilterShortcut(it.id, it.name, it.badge) }
                .plus(SortShortcut(filters.sortOrder))
                .plus(ClearFiltersShortcut)
        )
    )
    else -> emptyList()
}

/**
 * Wraps all verticals into one carousel row when showsVerticalsSection allows it, otherwise emits
 * nothing.
 */
private fun createVerticalsCarousel(
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
): List<RestaurantListViewType> = when {
    showsVerticalsSection(
        verticals = verticals,
        dishSearchQuery = dishSearchQuery,
        tabletMode = tabletMode,
        verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
    ) -> listOf(VerticalsCarousel(verticals))
    else -> emptyList()
}

/**
 * Returns the complete list of rows in screen order. The dishSearchQuery parameter drives the
 * verticals and filter rows, while the banners and the filter check read filters.dishSearchQuery.
 * Carousels are only merged in when no filter or non-default sort is active.
 */
fun buildRestaurantList(
    restaurants: List<DisplayRestaurant>,
    carouselData: List<CarouselData>,
    verticals: List<DisplayVertical>,
    filters: RestaurantCardFilters,
    dishSearchQuery: String,
    context: Context,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
    filterShortcutsFeatureVariant: String,
    promoBanners: List<PromoBanner>,
    clearFiltersAction: () -> Unit,
): List<RestaurantListViewType> {

    // Every restaurant lands in exactly one group. The preorder group here is every restaurant
    // that is neither open nor closed, whatever its isPreorder flag says.
    val openRestaurants = restaurants.filter { it.isOpen }
    val nonOpen = restaurants.filter { !it.isOpen }
    val closedRestaurants = nonOpen.filter { it.isClosed }
    val preorderRestaurants = nonOpen.filter { !it.isClosed }
    // Sections of all selected verticals, flattened in order, feed the titles of all three section
    // headers.
    val selectedSections = visibleVerticalSections(verticals)

    // Info: List order matches the UI
    val restaurantsAndCarousels = concatContent(
        listOf(
            verticalsSummaryCreator(verticals),
            verticalsCarouselCreator(
                verticals = verticals,
                dishSearchQuery = dishSearchQuery,
                tabletMode = tabletMode,
                verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
            ),
            filterCarouselCreator(
                filters = filters,
                dishSearchQuery = dishSearchQuery,
                verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
            ),
            filterShortcutsCreator(
                filters = filters,
                tabletMode = tabletMode,
                filterShortcutsFeatureVariant = filterShortcutsFeatureVariant,
            ),
            promoBannersCreator(promoBanners, filters.dishSearchQuery),
            openRestaurantsHeaderCreator(
                context = context,
                restaurantsNumber = restaurants.size,
                openRestaurantsNumber = openRestaurants.size,
                filters = filters,
                verticalSections = selectedSections,
                clearFiltersAction = clearFiltersAction,
            ),
            openRestaurantsCreator(openRestaurants),
            preorderRestaurantsHeaderCreator(
                context = context,
                preorderRestaurantsNumber = preorderRestaurants.size,
                verticalSections = selectedSections,
            ),
            preorderRestaurantsCreator(preorderRestaurants),
            closedRestaurantsHeaderCreator(
                context = context,
                closedRestaurantsNumber = closedRestaurants.size,
                verticalSections = selectedSections,
            ),
            closedRestaurantsCreator(closedRestaurants),
        )
    )
    // carouselData positions are measured against the raw restaurants list, not against the
    // grouped content built above.
    val withInsertedCarousels =
        insertCarousels(
            restaurantListContent = restaurantsAndCarousels,
            restaurants = restaurants,
            carouselData = carouselData,
            filters = filters,
            verticals = verticals,
            dishSearchQuery = dishSearchQuery,
            tabletMode = tabletMode,
            verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
            filterShortcutsFeatureVariant = filterShortcutsFeatureVariant,
        )
    return withInsertedCarousels
}

/**
 * Hands createFilterCarousel and its arguments to bind3 to get the no-argument creator form that
 * concatContent runs.
 */
private fun filterCarouselCreator(
    filters: RestaurantCardFilters,
    dishSearchQuery: String,
    verticalNavigationFeatureEnabled: Boolean
): () -> List<RestaurantListViewType> =
    bind3(::createFilterCarousel, filters, dishSearchQuery, verticalNavigationFeatureEnabled)

/**
 * Hands createRefineFilterShortcutsCarousel to bind3 in the same way.
 */
private fun filterShortcutsCreator(
    filters: RestaurantCardFilters,
    tabletMode: Boolean,
    filterShortcutsFeatureVariant: String,
): () -> List<RestaurantListViewType> =
    bind3(::createRefineFilterShortcutsCarousel, filters, tabletMode, filterShortcutsFeatureVariant)

/**
 * Hands createVerticalsCarousel and its four arguments to bind4.
 */
private fun verticalsCarouselCreator(
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
): () -> List<RestaurantListViewType> =
    bind4(::createVerticalsCarousel, verticals, dishSearchQuery, tabletMode, verticalNavigationFeatureEnabled)

private fun verticalsSummaryCreator(
    verticals: List<DisplayVertical>
): () -> List<RestaurantListViewType> = { buildVerticalsSummary(verticals) }

/**
 * Only the first selected vertical is looked at, and only a landing vertical gives a summary row.
 * No selected vertical, or a non-landing one, gives nothing.
 */
private fun buildVerticalsSummary(
    verticals: List<DisplayVertical>,
): List<RestaurantListViewType> {
    val selectedVertical = verticals.firstOrNull { it.selected }
    return when {
        selectedVertical != null && selectedVertical.isLanding -> listOf(
            VerticalsSummary(
                title = selectedVertical.verticalTitle,
                auctionPartnersPresent = selectedVertical.auctionPartners.isNotEmpty(),
            )
        )
        else -> emptyList()
    }
}

/**
 * An empty list results when no vertical is selected, which makes every section title "".
 */
private fun visibleVerticalSections(
    verticals: List<DisplayVertical>,
): List<VerticalSection> = verticals.filter { it.selected }.flatMap { it.sections }

/**
 * Returns the closed group unchanged as rows, wrapped as a creator.
 */
private fun closedRestaurantsCreator(
    closedRestaurants: List<DisplayRestaurant>
): () -> List<RestaurantListViewType> = { closedRestaurantsContent(closedRestaurants) }

private fun closedRestaurantsContent(
    closedRestaurants: List<DisplayRestaurant>
): List<RestaurantListViewType> = closedRestaurants

/**
 * Returns the preorder group unchanged as rows, wrapped as a creator.
 */
private fun preorderRestaurantsCreator(
    preorderRestaurants: List<DisplayRestaurant>
): () -> List<RestaurantListViewType> = { preorderRestaurantsContent(preorderRestaurants) }

private fun preorderRestaurantsContent(
    preorderRestaurants: List<DisplayRestaurant>
): List<RestaurantListViewType> = preorderRestaurants

/**
 * Returns the open group unchanged as rows, wrapped as a creator.
 */
private fun openRestaurantsCreator(
    openRestaurants: List<DisplayRestaurant>
): () -> List<RestaurantListViewType> = { openRestaurantsContent(openRestaurants) }

private fun openRestaurantsContent(
    openRestaurants: List<DisplayRestaurant>
): List<RestaurantListViewType> = openRestaurants

/**
 * The content comes back unchanged as soon as any filter or a non-best-match sort is active.
 * Otherwise each carousel is inserted one at a time into the growing list, in carouselData order.
 */
private fun insertCarousels(
    restaurantListContent: List<RestaurantListViewType>,
    restaurants: List<DisplayRestaurant>,
    carouselData: List<CarouselData>,
    filters: RestaurantCardFilters,
    verticals: List<DisplayVertical>,
    dishSearchQuery: String,
    tabletMode: Boolean,
    verticalNavigationFeatureEnabled: Boolean,
    filterShortcutsFeatureVariant: String,
): List<RestaurantListViewType> = when {
    // hasNoFilters(filters).not() means some filter is applied.
    hasNoFilters(filters).not() -> restaurantListContent
    else -> {

        // we insert the carousels into the restaurants to have the carousels then in the right position
        val restCaros: List<RestaurantListViewType> = insertCarouselsIntoRestaurants(
            carouselData = carouselData,
            restaurants = restaurants,
        )

        // each carousel, filled with its restaurants, is then added to the content at its offset position
        carouselData.fold(restaurantListContent) { restaurantsAndCarousels, carouselData ->

            val carouselPositionOffset = carouselPositionOffset(
                restaurantListContent = restaurantListContent,
                carouselListPosition = carouselData.carouselListPosition,
                listWithoutCarousel = restCaros,
                verticals = verticals,
                dishSearchQuery = dishSearchQuery,
                tabletMode = tabletMode,
                verticalNavigationFeatureEnabled = verticalNavigationFeatureEnabled,
                filterShortcutsFeatureVariant = filterShortcutsFeatureVariant,
            )

            // Each step copies the accumulated list and adds one carousel. Later offsets are
            // applied to a list that already holds the earlier carousels, and add throws if the
            // offset exceeds its size.
            restaurantsAndCarousels.toMutableList().apply {

                // Restaurants are looked up by id, so each carousel shows only restaurants present
                // in this result set.
                val restaurantMap = restaurants.associateBy { it.id }
                add(
                    carouselPositionOffset, restaurantsForCarousel(
                        restaurantsMap = restaurantMap,
                        carouselData = carouselData,
                    ).let {
                        // The inserted node carries the resolved restaurants, unlike the empty
                        // placeholders used only for position counting.
                        ComposeUiNode(
                            restaurants = it,
                            image = carouselData.image,
                            title = carouselData.title,
                            description = carouselData.description,
                            tag = focusedCardType(carouselData.focusedProperties),
                            priceLabel = carouselData.priceLabel,
                            isPriceVisible = isJetPlusFocused(carouselData.focusedProperties)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Inserts an empty placeholder into the raw restaurant list at each carousel's position, so
 * positions refer to the list as it grows. Example: restaurants A, B, C and positions 1 then 3
 * give A, X, B, C and then A, X, B, Y, C. A position beyond the current size throws.
 */
private fun insertCarouselsIntoRestaurants(
    carouselData: List<CarouselData>,
    restaurants: List<DisplayRestaurant>,
): List<RestaurantListViewType> {
    // The fold mutates and returns this same list on every step; the lambda's acc shadows it but
    // is the same object.
    val acc: MutableList<RestaurantListViewType> = restaurants.toMutableList()
    return carouselData.fold(acc) { acc, carouselData ->

        val position = carouselData.carouselListPosition

        acc.apply {
            add(
                position, ComposeUiNode(
                    restaurants = emptyList(),
                    image = carouselData.image,
                    title = carouselData.title,
                    description = carouselData.description,
                    tag = focusedCardType(carouselData.focusedProperties),
                    priceLabel = carouselData.priceLabel,
                    isPriceVisible = isJetPlusFocused(carouselData.focusedProperties),
                )
            )
        }
    }
}

/**
 * The "reorder" tag wins over "brandLogo" when both are present; with neither, REGULAR is used.
 */
private fun focusedCardType(focusedProperties: List<String>): ProductTag = when {
    focusedProperties.contains("reorder") -> ProductTag.REORDER
    focusedProperties.contains("brandLogo") -> ProductTag.BRAND_LOGO
    else -> ProductTag.REGULAR
}

/**
 * Decides both the price visibility of a carousel and whether prepareCarousels treats it as the
 * jetPlus carousel.
 */
fun isJetPlusFocused(focusedProperties: List<String>): Boolean =
    focusedProperties.contains(
        "jetPlus"
    )

/**
 * Keeps the order of restaurantIds, repeats duplicates, and silently drops ids not in the map, so
 * a carousel can end up empty.
 */
private fun restaurantsForCarousel(
    restaurantsMap: Map<RestaurantId, DisplayRestaurant>,
    carouselData: CarouselData,
): List<DisplayRestaurant> =
    carouselData.restaurantIds
        .mapNotNull { restaurantId -> restaurantsMap[RestaurantId(restaurantId)] }

/**
 * Only the first jetPlus-focused carousel can be removed, and only when the exclusive-offers
 * feature is off. Carousels positioned after it move up one slot to close the gap.
 */
fun prepareCarousels(
    carouselData: List<CarouselItem>,
    jetPlusExclusivePartnerOffersCarouselFeatureEnabled: Boolean,
): List<CarouselData> {
    val carousels = carouselData
    // indexOfFirst gives -1 when no carousel is jetPlus-focused.
    val indexOfJetPlusCarousel = carousels.indexOfFirst { isJetPlusFocused(it.focusedProperties) }
    val hasJetPlusCarousel = indexOfJetPlusCarousel >= 0
    // This flag is false whenever no jetPlus carousel exists. The && checks it first, so
    // carousels[-1] is never read.
    val stripJetPlusCarouselFeatureEnabled =
        hasJetPlusCarousel && jetPlusExclusivePartnerOffersCarouselFeatureEnabled.not()

    // With the flag false, every carousel is kept.
    val filteredCarousels = carousels.filterIndexed { index, _ ->
        stripJetPlusCarouselFeatureEnabled.not() || index != indexOfJetPlusCarousel
    }

    // Example: positions 2, 5 and 8 with the jetPlus carousel at 5 and the feature off give 2 and
    // 7. id and name both take the title, or "" when it is null.
    return filteredCarousels.map { carousel ->
        CarouselData(
            id = carousel.title.orEmpty(), name = carousel.title.orEmpty(),
            image = carousel.image,
            priceLabel = carousel.priceLabel,
            restaurantIds = carousel.restaurantIds,
            title = carousel.title,
            description = carousel.description,
            carouselListPosition = carousel.carouselListPosition
                .let { cr -> if (stripJetPlusCarouselFeatureEnabled && cr > carousels[indexOfJetPlusCarousel].carouselListPosition) cr - 1 else cr },
            focusedProperties = carousel.focusedProperties
        )
    }
}

/**
 * Returns the title at sectionIndex, or "" when the list has no entry that far or sectionIndex is
 * negative (no sections).
 */
private fun sectionTitle(verticalSections: List<VerticalSection>, sectionIndex: Int) =
    if (sectionIndex >= 0 && verticalSections.size >= sectionIndex + 1) verticalSections[sectionIndex].value else ""

/**
 * True only when no cuisine, highlighted filter, hidden attribute, dish query or filter group is
 * set and the sort is BEST_MATCH. Any one of them disables carousel insertion.
 */
private fun hasNoFilters(
    filters: RestaurantCardFilters,
) = filters.selectedCuisines.isEmpty() && hasNoHighlightedFilters(
    filters
) && filters.hiddenAttributes.isEmpty() && filters.dishSearchQuery
    .isEmpty() && filters.filterGroups.isEmpty() && filters.sortOrder == SortOrder.BEST_MATCH

/**
 * Only filters of type HIGHLIGHTED count here; other filter types do not block carousels.
 */
private fun hasNoHighlightedFilters(
    filters: RestaurantCardFilters,
): Boolean {
    val highlightedFilters = filters.filters.filter { it.type == FilterType.Special.HIGHLIGHTED }
    return highlightedFilters.isEmpty()
}

/**
 * The closed header takes the last section title. With one section that is index 0, the same title
 * as the open header, and with none the index is -1, which gives "".
 */
private fun closedRestaurantsHeaderCreator(
    context: Context,
    closedRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
): () -> List<RestaurantListViewType> =
    bind4(::createClosedRestaurantsSectionHeader, context, closedRestaurantsNumber, verticalSections, verticalSections.size - 1)

/**
 * The preorder header always asks for the second section title, which is "" when fewer than two
 * sections exist.
 */
private fun preorderRestaurantsHeaderCreator(
    context: Context,
    preorderRestaurantsNumber: Int,
    verticalSections: List<VerticalSection>,
) : () -> List<RestaurantListViewType> =
    bind4(::createPreorderRestaurantsSectionHeader, context, preorderRestaurantsNumber, verticalSections, 1)

/**
 * bind6 carries all six arguments of createOpenRestaurantsSectionHeader into a no-argument
 * creator.
 */
private fun openRestaurantsHeaderCreator(
    context: Context,
    restaurantsNumber: Int,
    openRestaurantsNumber: Int,
    filters: RestaurantCardFilters,
    verticalSections: List<VerticalSection>,
    clearFiltersAction: () -> Unit,
) : () -> List<RestaurantListViewType> = bind6(
    ::createOpenRestaurantsSectionHeader, context, restaurantsNumber, openRestaurantsNumber, filters,
    verticalSections, clearFiltersAction
)

/**
 * Called with the filters' dish query, so banners follow the query in the filter state.
 */
private fun promoBannersCreator(
    cards: List<PromoBanner>,
    dishSearchQuery: String,
): () -> List<RestaurantListViewType> = { promoBannersContent(cards, dishSearchQuery) }

private fun promoBannersContent(
    cards: List<PromoBanner>,
    dishSearchQuery: String,
): List<RestaurantListViewType> {
    // Banners appear only when there is at least one card and the dish query is empty; otherwise
    // the list is empty.
    if (cards.isNotEmpty()) {
        if (dishSearchQuery.length <= 0) {
            return listOf(
                PromoBanners(
                    banners = cards,
                ),
            )
        }
    }
    return emptyList()
}
