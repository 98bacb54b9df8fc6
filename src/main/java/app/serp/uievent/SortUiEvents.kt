package app.serp.uievent

import com.renvalio.serp.screen.viewmodel.SerpEvent

/** The sort orders the sort sheet offers. */
typealias SortOrder = sorting.SortOrder

/** Where in the screens' navigation an event was sent from. */
enum class NavigationLevel { PRIMARY }

/** The refinement section an event was sent from. */
enum class FilterSection { SORT }

/** The sort sheet opened ([isActive]) or closed. */
typealias BottomSheetEvent = com.renvalio.serp.screen.viewmodel.SortByBottomSheetEvent

/** The customer chose [sortOrder] in the sort sheet. */
data class SortingTypeSelectedEvent(val sortOrder: SortOrder, val navigationLevel: NavigationLevel, val section: FilterSection) : SerpEvent
