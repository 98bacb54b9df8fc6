package app.domainsearch

import app.address.AddressAlert
import app.restaurant.BannerId
import app.restaurant.RestaurantId
import app.restaurant.VerticalId

// The restaurant list's actions for the search screen's state machine, as
// RestaurantListScreenInputProcessor sends them (while its effects are on).

/** The dish search field was tapped: its field takes the focus. */
data object FocusDishSearch : DomainSearchScreenAction

/** The list was scrolled back to the top after new filters or sorting were applied. */
data object ListScrolledAfterFiltersApplied : DomainSearchScreenAction

/** Go to [screen] (a screen of the `navigation` or `app.partnerlist.state` package). */
data class Navigate(val screen: Any) : DomainSearchScreenAction

/** Open every filter in place (the search is active). */
data object OpenAllFilters : DomainSearchScreenAction

/** Open the banner [bannerId] (its deep link). */
data class OpenBanner(val bannerId: BannerId) : DomainSearchScreenAction

/** The location tooltip's action was tapped. */
data class PerformLocationTooltipAction(val locationTooltip: AddressAlert) : DomainSearchScreenAction

/** Load the list again. */
data object RefreshList : DomainSearchScreenAction

/** Restaurant cards shown outside carousels. */
data class RegisterPartnerImpression(val partnerIds: List<RestaurantId>) : DomainSearchScreenAction

/** Verticals shown. */
data class RegisterVerticalImpression(val verticalIds: List<VerticalId>) : DomainSearchScreenAction

/** Search again after an error. */
data object Retry : DomainSearchScreenAction

/** The sort shortcut was tapped: the sort choices open. */
data object SortShortcutSelected : DomainSearchScreenAction

/** Select (or leave) the vertical [verticalId]. */
data class ToggleVerticalEffect(val verticalId: VerticalId) : DomainSearchScreenAction

/** The banner [bannerId] was tapped. */
data class TrackBannerClick(val bannerId: BannerId) : DomainSearchScreenAction
