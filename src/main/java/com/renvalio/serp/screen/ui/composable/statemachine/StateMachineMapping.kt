/*
 * Reads a SearchViewState and derives the plain values a search screen renders, one small function
 * per value. Each function matches on the three state kinds. Most data exists only on ShowContent,
 * so Loading and ShowError fall back to null, empty, zero, false or a default. Delivery mode and
 * the address text are carried by all three states, so they keep their values while loading or
 * after an error. Mappings over AddressAlert and SortingType are exhaustive, so adding a constant
 * there breaks compilation until it is mapped, while unmapped PromoBanner.Type values become
 * UNKNOWN.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import app.address.AddressAlert
import animation.AnimationData
import app.display.DisplayFilter
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.PromoBanner
import app.restaurant.Filter
import app.restaurant.SmartSearchPrompt
import app.search.state.SearchViewState
import app.serp.model.DisplayVertical
import app.serp.model.PlaceholderContent
import app.serp.model.DisplayVerticalId as VerticalId
import app.serp.model.DisplayVerticalTitle as VerticalTitle
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.R
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import app.restaurant.Filter as FilterChip
import filters.FilterItem
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import optional.Optional
import optionals.mapOr
import optionals.none
import optionals.optionalMap
import optionals.unwrap
import sorting.SortingType
import sorting.SortOrder
import text.LocalizedText

/**
 * Unwraps the content state's Optional recent search into a nullable value; the other two states
 * never have one.
 */
internal fun toRecentSearch(smState: SearchViewState): RecentSearch? =
    when (smState) {
        is SearchViewState.ShowContent ->
            smState
                .recentSearch
                .unwrap()

        is SearchViewState.ShowError -> null
        is SearchViewState.Loading -> null
    }

/**
 * Builds chips from applicableFilters, while getQuickFilters below builds them from refineFilters;
 * both go through the same toFilterModels conversion.
 */
internal fun toFilterChips(smState: SearchViewState): List<FilterItem> =
    when (smState) {
        is SearchViewState.ShowContent -> toFilterModels(smState.applicableFilters)
        else -> emptyList()
    }

/**
 * Every state kind carries the toggle mode, so the answer does not reset to false during loading
 * or on an error.
 */
internal fun isDelivery(smState: SearchViewState) =
    when (smState) {
        is SearchViewState.ShowContent ->
            smState.deliveryCollectionToggleMode == DeliveryCollectionToggleMode.DELIVERY

        is SearchViewState.Loading ->
            smState.deliveryCollectionToggleMode == DeliveryCollectionToggleMode.DELIVERY

        is SearchViewState.ShowError ->
            smState.deliveryCollectionToggleMode == DeliveryCollectionToggleMode.DELIVERY
    }

/**
 * Reads the content state's textSearchActivated flag and returns false for any other state.
 */
internal fun isFilterActive(smState: SearchViewState) =
    when (smState) {
        is SearchViewState.ShowContent -> smState.textSearchData.textSearchActivated
        else -> false
    }

/**
 * Returns the text search query's value, or an empty string when no query is set or the state is
 * not content.
 */
internal fun getCuisineNames(smState: SearchViewState): String {
    return when (smState) {
        is SearchViewState.ShowContent -> smState.textSearchData.textSearchQuery.mapOr("") { it.value }
        else -> ""
    }
}

/**
 * Reads the suggestions-activated flag from textSearchSuggestionsData, not from textSearchData.
 */
internal fun isPromoted(smState: SearchViewState) =
    when (smState) {
        is SearchViewState.ShowContent -> smState.textSearchSuggestionsData.textSearchSuggestionsActivated
        else -> false
    }

/**
 * Returns the raw user input held in the suggestions data, which can differ from the query used by
 * getCuisineNames.
 */
internal fun getSearchSubtitle(smState: SearchViewState): String {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            smState.textSearchSuggestionsData.textSearchUserInput.value
        }

        else -> ""
    }
}

/**
 * Only ShowContent can yield an animated placeholder; every path that returns nothing early falls
 * through to the fixed dish-search hint at the end.
 */
internal fun getSearchHint(smState: SearchViewState): PlaceholderContent {
    when (smState) {
        is SearchViewState.ShowContent -> {
            // If this is null or an unlisted prompt kind, the else branch does nothing and the
            // fixed hint is used.
            val smartSearchPrompt = smState.smartSearchPrompts.unwrap()
            when (smartSearchPrompt) {
                is SmartSearchPrompt.Prompts -> {
                    // An empty prompt list skips the animation and falls through to the fixed
                    // hint, so the animation never gets zero frames. For example, two prompts give
                    // an animation of two texts.
                    if (smartSearchPrompt.prompts.isNotEmpty()) {
                        return PlaceholderContent.Animated(
                            AnimationData(
                                smartSearchPrompt.prompts.map { text ->
                                    LocalizedText.fromString(text)
                                },
                                contentDescription = LocalizedText.fromResource(R.string.smart_search_prompts_content_description),
                                2
                            )
                        )
                    }
                }

                is SmartSearchPrompt.Online -> return PlaceholderContent.Animated(
                    AnimationData(
                        listOf(
                            LocalizedText.fromResource(R.string.smart_search_prompts_looking_groceries),
                            LocalizedText.fromResource(R.string.smart_search_prompts_looking_restaurants),
                            LocalizedText.fromResource(R.string.smart_search_prompts_looking_items),
                            LocalizedText.fromResource(R.string.smart_search_prompts_looking_categories)
                        ),
                        contentDescription = LocalizedText.fromResource(R.string.smart_search_prompts_content_description)
                    )
                )

                else -> {}
            }
        }

        else -> {}
    }

    // This is the default for Loading, ShowError, a missing prompt, an empty prompt list and any
    // other prompt kind.
    return PlaceholderContent.Fixed(LocalizedText.fromResource(R.string.searchview_hint_dish_search))
}

internal fun getQuickFilters(smState: SearchViewState): List<FilterItem> =
    when (smState) {
        is SearchViewState.ShowContent -> toFilterModels(smState.refineFilters)
        else -> emptyList()
    }

/**
 * Counts selectedPartners, so a loading or failed search shows 0, the same as content with no
 * partners.
 */
internal fun getResultCount(smState: SearchViewState): Int {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            smState.selectedPartners.size
        }
        else -> 0
    }
}

internal fun getSearchAddressText(smState: SearchViewState): String {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            smState.formattedSearchAddress.value
        }
        is SearchViewState.Loading -> {
            smState.formattedSearchAddress.value
        }
        is SearchViewState.ShowError -> {
            smState.formattedSearchAddress.value
        }
    }
}
/**
 * Returns the content state's info-dialog flag; the Loading state itself returns false here.
 */
internal fun isSearchLoading(smState: SearchViewState): Boolean {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            smState.isSearchResultsInfoDialogActivated
        }
        else -> false
    }
}


/**
 * A present alert is mapped to a tooltip kind, and an absent alert stays empty; non-content states
 * return none().
 */
internal fun getProximityWarnings(smState: SearchViewState): Optional<TooltipKind> {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            smState.locationTooltip.optionalMap(::toProximityWarningType)
        }
        else -> none()
    }
}

/**
 * A one-to-one, exhaustive mapping with no else branch, so every AddressAlert has a tooltip.
 */
private fun toProximityWarningType(it: AddressAlert) = when (it) {
    AddressAlert.PROXIMITY_WARNING -> TooltipKind.PROXIMITY_WARNING
    AddressAlert.NEARBY_ADDRESS_CANDIDATE -> TooltipKind.NEARBY_ADDRESS_CANDIDATE
    AddressAlert.AUTO_SWITCH_WITH_UNDO -> TooltipKind.AUTO_SWITCH_WITH_UNDO
}

/**
 * One-to-one mapping of the sorting type; states without content report BEST_MATCH.
 */
internal fun getSortOption(smState: SearchViewState): SortOrder {
    return when (smState) {
        is SearchViewState.ShowContent -> {
            when (smState.sortingType) {
                SortingType.BEST_MATCH -> SortOrder.BEST_MATCH
                SortingType.NEAREST -> SortOrder.NEAREST
                SortingType.RATING -> SortOrder.RATING
                SortingType.MIN_ORDER -> SortOrder.MIN_ORDER
                SortingType.DELIVERY_FEE -> SortOrder.DELIVERY_FEE
            }
        }
        else -> SortOrder.BEST_MATCH
    }
}
/**
 * Rebuilds each content vertical as a display model in the same order. Id and title are rewrapped
 * into the display types, sections and auction partners become immutable collections, and the
 * optional hero image URL is unwrapped to a nullable value.
 */
internal fun getRestaurantItems(smState: SearchViewState): List<DisplayVertical> {
    return when (smState) {
        is SearchViewState.ShowContent ->
            smState.verticals.map {
                DisplayVertical(
                    verticalId = VerticalId(it.verticalId.value),
                    verticalTitle = VerticalTitle(it.verticalTitle.value),
                    selected = it.isSelected,
                    sections = it.sectionTitles.toImmutableList(),
                    isHidden = it.isHidden,
                    isLanding = it.isLanding,
                    heroImageUrl = it.heroImageUrl.unwrap(),
                    auctionPartners = it.auctionPartners.toImmutableMap()
                )
            }
        else -> emptyList()
    }
}

/**
 * Id and title come straight from the display filter, and matchingLabel takes the filter's
 * imageName value.
 */
private fun toFilterModels(filters: List<DisplayFilter>): List<FilterItem> =
    filters.map { quickFilter ->
        FilterItem(
            id = FilterChip.FilterId(quickFilter.id.value),
            visibleLabel = quickFilter.title.value,
            matchingLabel = quickFilter.imageName.value,
            badge = when (val selection = quickFilter.isSelected) {
                is Filter.FilterSelection.Selected -> FilterChip.FilterBadge.FilterType
                else -> {
                    // Unselected chips get a count badge (the display filter carries no count, so
                    // 0); selected chips get the filter-type badge instead.
                    FilterChip.FilterBadge.Count(0)
                }
            }
        )
    }

/**
 * Only the three slim banner types have counterparts; any other PromoBanner.Type becomes UNKNOWN.
 */
internal fun toBannerType(bannerType: PromoBanner.Type) = when (bannerType) {
    PromoBanner.Type.BANNER_SLIM_CTA -> BannerType.SLIM_CTA
    PromoBanner.Type.BANNER_SLIM_INFO -> BannerType.SLIM_INFO
    PromoBanner.Type.BANNER_SLIM_BOLD -> BannerType.SLIM_BOLD
    else -> BannerType.UNKNOWN
}
