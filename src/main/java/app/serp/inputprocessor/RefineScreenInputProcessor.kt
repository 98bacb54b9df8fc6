/*
 * Turns input from the refine screen into either screen effects or view-model events and
 * navigation, using the same isModal switch and properties as the other-filters processor. Each
 * method is a two-branch dispatch. The modal side sends a domain-search command only when effects
 * holds a value. The non-modal side calls SerpViewModel.dispatchUiEvent, or FilterNavigator for
 * leaving the screen. Back and view-restaurants share identical behaviour. The cuisine "see more"
 * handling has its own acknowledgement in each mode.
 */
package app.serp.inputprocessor

import app.domainsearch.BackPressed
import app.domainsearch.ClearAllFilters
import app.domainsearch.ScrollToOtherCategoriesHandled
import app.domainsearch.SwitchSorting
import app.domainsearch.ToggleApplicableFilter
import app.domainsearch.ToggleRefineFilter
import functional.Maybe
import optionals.Optionals.toOptional
import app.partnerlist.state.BackSource
import app.partnerlist.state.ClearAllSource
import app.partnerlist.state.NavigationType
import app.restaurant.FacetType
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.VerticalId
import app.serp.effects.ScreenEffects
import app.serp.events.ApplicableFilterSelected
import com.renvalio.serp.screen.viewmodel.ClearAllFiltersEvent as ClearSearchFilters
import app.serp.events.FilterSelected
import com.renvalio.serp.screen.viewmodel.SeeMoreHandledTabletEvent as MoreCuisinesHandled
import app.serp.events.PresentationStyle
import app.serp.events.ResetApplicableFilters
import app.serp.events.SortAction
import app.serp.events.SortOrder
import app.serp.events.SortOrderSelected
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import search.FilterNavigator

interface RefineScreenInputProcessor : InputProcessor {
    val viewModel: SerpViewModel

    // When true, input is sent as effects to the screen; otherwise it goes to the view model and navigator.
    val isModal: Boolean
    val effects: Maybe<ScreenEffects>
    val navigator: FilterNavigator

    /**
     * Unlike the other-filters reset, the non-modal branch here dispatches only the two clearing
     * events and sends no sort event, so the current sort order survives a reset from this top-bar
     * icon.
     */
    suspend fun onResetTopBarIconClicked() {
        if (isModal) {
            effects.ifPresent { it.send(ClearAllFilters(ClearAllSource.RESET_BUTTON)) }
        } else {
            viewModel.dispatchUiEvent(ClearSearchFilters)
            viewModel.dispatchUiEvent(ResetApplicableFilters)
        }
    }

    suspend fun onBackPressed() {
        if (isModal) {
            effects.ifPresent { it.send(BackPressed(BackSource.BUTTON)) }
        } else {
            navigator.navigateToRestaurantList()
        }
    }

    /**
     * Only the modal command uses verticalId, while only the non-modal event uses the facet type,
     * which is fixed to CUISINE. The index goes to both, wrapped in an optional FilterPosition for
     * the modal command and passed as a plain Int for the non-modal event.
     */
    suspend fun onApplicableFilterClicked(
        filterId: String,
        verticalId: VerticalId,
        filterIndex: Int,
    ) {
        if (isModal) {
            effects.ifPresent {
                it.send(
                    ToggleApplicableFilter(
                        FilterId(filterId),
                        verticalId,
                        filterPosition = toOptional(FilterPosition(filterIndex)),
                    ),
                )
            }
        } else {
            viewModel.dispatchUiEvent(
                ApplicableFilterSelected(
                    filterId = filterId,
                    facetType = FacetType.CUISINE,
                    filterIndex = filterIndex,
                    bag = null,
                ),
            )
        }
    }

    /**
     * Behaves the same as filterOptionToggled in the other-filters processor: the modal branch
     * drops filterIndex, and the non-modal branch tags the event as a REFINEMENT facet with MODAL
     * presentation and a null bag.
     */
    suspend fun onRefineFilterClicked(
        filterId: String,
        filterIndex: Int,
    ) {
        if (isModal) {
            effects.ifPresent {
                it.send(
                    ToggleRefineFilter(
                        refineFilterId = FilterId(filterId),
                        filterSource = NavigationType.MODAL,
                    ),
                )
            }
        } else {
            viewModel.dispatchUiEvent(
                FilterSelected(
                    filterId = filterId,
                    facetType = FacetType.REFINEMENT,
                    filterIndex = filterIndex,
                    presentationStyle = PresentationStyle.MODAL,
                    bag = null,
                ),
            )
        }
    }

    /**
     * The modal branch converts the selection with toSortOrder() before SwitchSorting. The
     * non-modal branch dispatches it as given with SortAction.SORT, keeping the reset-style RESET
     * action out of ordinary sorting.
     */
    suspend fun onSortingSelected(selectedSortingType: SortOrder) {
        if (isModal) {
            effects.ifPresent { it.send(SwitchSorting(selectedSortingType.toSortOrder(), NavigationType.MODAL)) }
        } else {
            viewModel.dispatchUiEvent(
                SortOrderSelected(
                    selectedSortingType,
                    PresentationStyle.MODAL,
                    SortAction.SORT,
                ),
            )
        }
    }

    /**
     * Has the same effect as onBackPressed: the modal branch sends BackPressed with
     * BackSource.BUTTON, so whatever receives the effect cannot tell this button from the back
     * button.
     */
    suspend fun onViewRestaurantsButtonClicked() {
        if (isModal) {
            effects.ifPresent { it.send(BackPressed(BackSource.BUTTON)) }
        } else {
            navigator.navigateToRestaurantList()
        }
    }

    /**
     * Acknowledges that the request to show more cuisines has been acted on. The modal branch
     * sends ScrollToOtherCategoriesHandled, and the non-modal branch dispatches the view model's
     * tablet see-more handled event.
     */
    suspend fun onMoreCuisineHandled() {
        if (isModal) {
            effects.ifPresent { it.send(ScrollToOtherCategoriesHandled) }
        } else {
            viewModel.dispatchUiEvent(MoreCuisinesHandled)
        }
    }
}
