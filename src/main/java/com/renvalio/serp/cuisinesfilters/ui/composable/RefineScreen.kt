package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.serp.events.SortOrder
import app.serp.inputprocessor.OtherFiltersScreenInputProcessor
import app.serp.inputprocessor.RefineScreenInputProcessor
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import machine.toOtherFiltersMachine
import optional.Optional
import otherfilters.OtherFiltersScreen
import statemachine.StateMachine

/**
 * The refine screen: the search's refine filters and sort order with a button giving the number of
 * places, read from the view model (or, when [isModal], from the search machine's view states).
 * Choices go through [inputProcessor]: reset clears the filters and keeps the sort order, a filter
 * toggles as a refine filter, the button goes back to the list. It is laid out as the other filters
 * screen (the first commit's RefineScreenLayout calls RSTRefineScreen, which exists nowhere), so
 * cuisine images, the vertical variant and the pre-order copy flag are not drawn.
 */
@Composable
fun RefineScreen(
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    inputProcessor: RefineScreenInputProcessor,
    isModal: Boolean,
    isPhoneDevice: Boolean,
    verticalNavigationFeatureVariant2: Boolean,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String?,
    preOrderOpeningTimeCopyChangeFeatureEnabled: Boolean,
) {
    val refine = remember(inputProcessor) {
        object : OtherFiltersScreenInputProcessor {
            override val viewModel = inputProcessor.viewModel
            override val isModal = inputProcessor.isModal
            override val effects = inputProcessor.effects
            override val navigator = inputProcessor.navigator
            override suspend fun onResetButtonPressed() = inputProcessor.onResetTopBarIconClicked()
            override suspend fun onBackPressed() = inputProcessor.onViewRestaurantsButtonClicked()
            override suspend fun sortingTypeSelected(selectedSortingType: SortOrder) = inputProcessor.onSortingSelected(selectedSortingType)
            override suspend fun filterOptionToggled(filterId: String, filterIndex: Int) = inputProcessor.onRefineFilterClicked(filterId, filterIndex)
        }
    }
    OtherFiltersScreen(viewModel, stateMachine.toOtherFiltersMachine(), refine, isModal)
}
