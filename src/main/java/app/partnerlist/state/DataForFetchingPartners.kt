/*
 * Bundles every input gathered for a partner list fetch into one immutable value: location and
 * address, delivery or collection mode, tenant, text search state, vertical, filter selections,
 * sorting, language and prompt data.
 */
package app.partnerlist.state

import app.restaurant.Filter
import app.restaurant.FilterId
import app.restaurant.PartnerUniqueName
import app.restaurant.SmartSearchPrompt
import app.restaurant.VerticalId
import options.Location
import options.SearchQuery
import options.Tenant
import search.CheckStatus
import com.renvalio.location.api.model.domain.RecentSearch
import sorting.SortingType
import util.Optional

/**
 * Optional-typed fields hold values that may be absent. The three filter lists and the set of
 * selected filter ids are separate fields, so copy() can change one group without touching the
 * others.
 */
data class DataForFetchingPartners(
    val location: Location,
    val formattedSearchAddress: FormattedSearchAddress,
    val deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
    val tenant: Tenant,
    val textSearchActivated: Boolean,
    val textSearchQuery: Optional<SearchQuery>,
    val textSearchQuerySource: Optional<TermSource>,
    val selectedVerticalId: Optional<VerticalId>,
    val selectedApplicableFilters: List<Filter>,
    val selectedRefineFilters: List<Filter>,
    val selectedHiddenFilters: List<Filter>,
    val verticalApplicableFiltersThatWereSelected: Set<FilterId>,
    val selectedSortingType: SortingType,
    val partnersWithDroneDelivery: Set<PartnerUniqueName>,
    val isPartnerListRefreshing: Boolean,
    val appLanguage: AppLanguage,
    val locationTooltipState: CheckStatus,
    val initialFiltersSelection: Optional<InitialFiltersSelection>,
    val smartSearchPrompts: Optional<SmartSearchPrompt>,
    val recentSearch: Optional<RecentSearch>,
)
