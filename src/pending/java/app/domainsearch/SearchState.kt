/*
 * Models the search screen as one of three immutable states: loading, showing content or showing
 * an error. Each state carries the location, formatted search address, delivery/collection toggle
 * mode, tenant and app language, so code can read these fields whichever state is current. Loading
 * holds the query and filter selections as flat fields. ShowContent holds nested filter, toggle,
 * promotion and suggestion states. ShowError holds the error's source, details and an optional
 * HTTP code.
 */
package app.domainsearch

import app.common.CheckStatus
import app.filters.state.FiltersState
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.ErrorSource
import app.partnerlist.state.FormattedSearchAddress
import app.partnerlist.state.HttpErrorCode
import app.partnerlist.state.InitialFiltersSelection
import app.partnerlist.state.OneShotEvent
import app.partnerlist.state.Screen
import app.partnerlist.state.SentImpression
import app.partnerlist.state.TermSource
import app.restaurant.BannerModal
import app.restaurant.Carousel
import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.SmartSearchPrompt
import app.restaurant.VerticalId
import app.toggles.TogglesState
import options.ConversationId
import options.Instant2
import options.Location
import options.SearchQuery
import options.Tenant
import promotions.PromotionsState
import suggestions.textsearch.SuggestionsState
import tracking.ErrorDetails
import app.common.RecentSearchFeatureFlag
import app.core.Optional

/**
 * Because the interface is sealed, a `when` over SearchState can be exhaustive without an else
 * branch, and any new variant turns such checks into compile errors until they handle it.
 */
internal sealed interface SearchState {
    /**
     * Keeps the chosen filters in three separate lists, applicable, refine and hidden, plus a set
     * of the applicable filter ids that were selected for the vertical.
     */
    data class Loading(
        val location: Location,
        val locationFromDeeplink: Boolean,
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        val textSearchQuery: Optional<SearchQuery>,
        val selectedVerticalId: Optional<VerticalId>,
        val selectedApplicableFilters: List<Filter>,
        val selectedRefineFilters: List<Filter>,
        val selectedHiddenFilters: List<Filter>,
        val verticalApplicableFiltersThatWereSelected: Set<FilterId>,
        val tenant: Tenant,
        val textSearchActivated: Boolean,
        val textSearchQuerySource: Optional<TermSource>,
        val appLanguage: AppLanguage,
        val locationTooltipState: CheckStatus,
        val initialFiltersSelection: Optional<InitialFiltersSelection>,
    ) : SearchState

    /**
     * As a data class, copy() is shallow, so the copied state and the original share the same
     * sentImpressions HashSet instance.
     */
    data class ShowContent(
        val location: Location,
        val latLngFromLastApiCall: Optional<Location.LatLng2>,
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        val tenant: Tenant,
        val filtersState: FiltersState,
        val togglesState: TogglesState,
        val promotionsState: PromotionsState,
        val textSearchSuggestionsState: SuggestionsState,
        val promoBannerModal: Optional<BannerModal>,
        val carousels: List<Carousel>,
        val isPartnerListRefreshing: Boolean,
        val locationTooltipState: CheckStatus,
        val navigationTarget: OneShotEvent<Screen>,
        val sentImpressions: HashSet<SentImpression>,
        val conversationId: ConversationId,
        val textSearchConversationId: Optional<ConversationId>,
        val appLanguage: AppLanguage,
        val smartSearchPrompts: Optional<SmartSearchPrompt>,
        val recentSearch: Optional<RecentSearchFeatureFlag>,
        val timeWhenDataWasFetchedFromNetwork: Instant2,
    ) : SearchState

    /**
     * Carries textSearchActivated and the optional query and its source alongside the error
     * fields, so the text search context is kept with the error.
     */
    data class ShowError(
        val location: Location,
        val formattedSearchAddress: FormattedSearchAddress,
        val deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
        val tenant: Tenant,
        val textSearchActivated: Boolean,
        val textSearchQuery: Optional<SearchQuery>,
        val textSearchQuerySource: Optional<TermSource>,
        val appLanguage: AppLanguage,
        val errorType: ErrorSource,
        val errorDetails: ErrorDetails,
        val httpErrorCode: Optional<HttpErrorCode>,
    ) : SearchState
}
