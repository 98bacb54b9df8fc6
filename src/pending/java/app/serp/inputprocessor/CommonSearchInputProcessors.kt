/*
 * Holds top-level helpers shared by the search input processors. changeAddress turns the most
 * recent search into a ChangeLocation action for the state machine. resetSearchState pushes a
 * fixed series of UI events that bring the search screen back to its defaults. The other functions
 * are pure mappers from banner targets, banner types, tooltip kinds and sort orders to domain
 * types.
 */
package app.serp.inputprocessor

import alert.AddressAlert
import android.content.Intent
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import app.brand.CountryCode
import domainsearch.BannerClicked
import app.domainsearch.ChangeLocation
import app.domainsearch.EnableFilters
import domainsearch.EnableVertical
import app.domainsearch.EnableVerticalAndFilters
import domainsearch.Navigate
import app.domainsearch.SearchAction
import optional.Optional
import optionals.empty
import optionals.whenPresent
import options.Location
import recentsearch.RecentSearchDisplay
import restaurant.BannerActionTarget
import app.restaurant.BannerId
import restaurant.VerticalId
import search.SearchQueryMapper
import searchintent.SearchIntentReader
import sorting.SortingType
import app.partnerlist.state.DeepLink
import app.partnerlist.state.FormattedSearchAddress
import state.PartnerMenuScreen
import app.partnerlist.state.PromoBanner
import state.PromoDeepLinkScreen
import statemachine.StateMachine
import uievent.ApplySorting
import uievent.ClearSearch
import uievent.DisplaySummary
import uievent.HideSuggestions
import uievent.ModifierGroup
import uievent.SearchTextChanged
import uievent.SetAutocompleteQuery
import uievent.SetSearchText
import uievent.SortChangeReason
import uievent.SortOrder
import uievent.SortPriority
import uievent.StableIdKey
import usecase.GetMostRecentSearchUseCase

internal suspend fun changeAddress(
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
    stateMachine: Optional<StateMachine>,
) {
    // Without a recent search the function returns early and dispatches nothing.
    val mostRecentSearch = getMostRecentSearchUseCase() ?: return

    val formattedAddress = RecentSearchDisplay
        .toDisplayText(mostRecentSearch, countryCode, isDisplayLinesEnabled)
    val searchQuery = SearchQueryMapper.toSearchQuery(mostRecentSearch)

    // Coordinates take priority, so a search at (52.5, 13.4) yields LatLng(52.5, 13.4). A search
    // without coordinates falls back to its postal code.
    val location = if (searchQuery.coordinates == null) {
        Location.PostalCode(searchQuery.postalCode)
    } else {
        Location.LatLng(searchQuery.coordinates.latitude, searchQuery.coordinates.longitude)
    }

    // The display text and the location come from the same recent search, so the shown address
    // matches the location sent.
    stateMachine.whenPresent {
        dispatch(ChangeLocation(location, FormattedSearchAddress(formattedAddress)))
    }
}

internal fun resetSearchState(
    mostRecentSearch: RecentSearch?,
    countryCode: CountryCode,
    viewModel: SerpViewModel,
    textSearchAutocompleteFeatureEnabled: Boolean,
    intent: Intent,
    isDisplayLinesEnabled: Boolean
) {
    // The field shows the recent search's display text if there is one, else the query parsed from
    // the intent.
    val textInSearchField = mostRecentSearch?.let {
        RecentSearchDisplay.toDisplayText(it, countryCode, isDisplayLinesEnabled)
    } ?: SearchIntentReader.parse(intent).query

    // Clearing comes first, then sorting goes back to BEST_MATCH as the primary order with reason
    // RESET.
    viewModel.dispatchUiEvent(ClearSearch)
    viewModel.dispatchUiEvent(
        ApplySorting(
            SortOrder.BEST_MATCH,
            SortPriority.PRIMARY,
            SortChangeReason.RESET,
        ),
    )
    viewModel.dispatchUiEvent(StableIdKey(""))
    // Autocomplete is switched off for this search text change whatever the feature flag says; the
    // flag reaches only SetAutocompleteQuery.
    viewModel.dispatchUiEvent(SearchTextChanged(searchText = "", displaySummary = DisplaySummary.USER_INPUT, isTextSearchAutocompleteEnabled = false))
    viewModel.dispatchUiEvent(
        SetAutocompleteQuery(
            autocompleteQuery = "",
            isEnabled = textSearchAutocompleteFeatureEnabled,
        )
    )
    viewModel.dispatchUiEvent(HideSuggestions)
    // The field text is set after all the events that empty the search state.
    viewModel.dispatchUiEvent(SetSearchText(textInSearchField))
    // A modifier group is sent only for a recent search; with null, this step is skipped.
    mostRecentSearch?.let {
        viewModel.dispatchUiEvent(ModifierGroup(SearchQueryMapper.toSearchQuery(it)))
    }
}

/**
 * Maps each banner target to one search action. Filters reuses currentVerticalId, because that
 * target carries only filter ids. bannerId and bannerType are read only for Modal and Url, and
 * CopyCode gives null, which means no action.
 */
internal fun toBannerAction(
    bannerActionTarget: BannerActionTarget,
    currentVerticalId: VerticalId,
    bannerId: String,
    bannerType: BannerType,
): SearchAction? =
    when (bannerActionTarget) {
        is BannerActionTarget.PartnerMenu -> Navigate(
            PartnerMenuScreen(
                bannerActionTarget.partnerId,
                false,
                empty(),
            )
        )
        is BannerActionTarget.Vertical -> EnableVertical(bannerActionTarget.verticalId)
        is BannerActionTarget.VerticalAndFilters -> EnableVerticalAndFilters(bannerActionTarget.verticalId, bannerActionTarget.filterIds)
        is BannerActionTarget.Filters -> EnableFilters(currentVerticalId, bannerActionTarget.filterIds)
        is BannerActionTarget.Modal -> BannerClicked(BannerId(bannerId))
        is BannerActionTarget.Url -> Navigate(
            PromoDeepLinkScreen(
                DeepLink(deeplink = bannerActionTarget.url), BannerId(bannerId), toPromoBannerType(bannerType),
            )
        )
        is BannerActionTarget.CopyCode -> null
    }

/**
 * There is no else branch, so a new BannerType constant must get a mapping here before the code
 * compiles.
 */
internal fun toPromoBannerType(bannerType: BannerType) = when(bannerType) {
    BannerType.SLIM_BOLD -> PromoBanner.PromoBannerType.BANNER_SLIM_BOLD
    BannerType.SLIM_CTA -> PromoBanner.PromoBannerType.BANNER_SLIM_CTA
    BannerType.SLIM_INFO -> PromoBanner.PromoBannerType.BANNER_SLIM_INFO
    BannerType.PASTEL -> PromoBanner.PromoBannerType.PASTEL
    BannerType.UNKNOWN -> PromoBanner.PromoBannerType.PROMO_UNDEFINED
}

/**
 * Unlike the other mappers, this one has an else, so any unlisted TooltipKind maps to
 * PROXIMITY_WARNING instead of failing to compile.
 */
internal fun toTooltipType(locationTooltipType: TooltipKind) = when (locationTooltipType) {
    TooltipKind.PROXIMITY_WARNING -> AddressAlert.PROXIMITY_WARNING
    TooltipKind.NEARBY_ADDRESS_CANDIDATE -> AddressAlert.NEARBY_ADDRESS_CANDIDATE
    TooltipKind.AUTO_SWITCH_WITH_UNDO -> AddressAlert.AUTO_SWITCH_WITH_UNDO
    // NONE falls back to the proximity warning
    else -> AddressAlert.PROXIMITY_WARNING
}

/**
 * Maps one to one by constant name, with no else branch, so each new SortOrder needs its own case.
 */
internal fun toSortOrder(sortingType: SortOrder) = when (sortingType) {
    SortOrder.BEST_MATCH -> SortingType.BEST_MATCH
    SortOrder.NEAREST -> SortingType.NEAREST
    SortOrder.RATING -> SortingType.RATING
    SortOrder.MIN_ORDER -> SortingType.MIN_ORDER
    SortOrder.DELIVERY_FEE -> SortingType.DELIVERY_FEE
}
