package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.serp.inputprocessor.RefineScreenInputProcessor
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import com.renvalio.serp.screen.viewmodel.filter
import com.renvalio.serp.screen.viewmodel.resource
import optional.Optional
import serp.cuisine.CuisineTypeMapper
import otherfilters.fromViewModelState
import otherfilters.rememberOtherFiltersScreenState
import otherfilters.toDisplayState
import statemachine.StateMachine

/**
 * The refine screen ([RefineScreenLayout]) with its app bar: the search's cuisines (those selected
 * marked; the list carousel's, [CuisineTypeMapper]'s, as popular tiles, the rest as text filters), its other filters, the sort order and a button giving the number of
 * places, read from the view model or, when [isModal], from the search machine's view states (which
 * give the other filters, no cuisines). Choices go through [inputProcessor]: a cuisine toggles as
 * an applicable filter, another filter as a refine filter, reset clears the filters and keeps the
 * sort order, back and the button go back to the list. The view model's refine filters are its
 * cuisines, so they are drawn once, as the top cuisines. The tiles' images come from
 * [getTopCuisineFilterImageUri]; [isPhoneDevice] and [preOrderOpeningTimeCopyChangeFeatureEnabled]
 * change nothing drawn.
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
    var state by rememberOtherFiltersScreenState()
    var cuisines by remember { mutableStateOf(emptyList<DisplayCuisineType>()) }
    var selectedVerticalId by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(lifecycle, stateMachine) {
        if (isModal) {
            stateMachine.ifPresent { machine ->
                machine.viewStates()
                    .flowWithLifecycle(lifecycle)
                    .collect { state = toDisplayState(it) }
            }
        } else {
            viewModel.restaurantsAndFiltersResult
                .asFlow()
                .flowWithLifecycle(lifecycle)
                .collect { result ->
                    isLoading = result?.resource?.status == ResourceState.ResourceStatus.LOADING
                    if (result?.resource?.data != null && result.resource?.status == ResourceState.ResourceStatus.SUCCESS) {
                        state = fromViewModelState(result).copy(refineFilters = emptyList())
                        val selected = result.filters?.filters.orEmpty()
                        val all = result.filters?.carouselFilterApplicableList.orEmpty()
                            .map { it.copy(isSelected = it.id in selected) }
                        // The list carousel's cuisines are the popular ones, tiles with the picture named after each.
                        val popular = CuisineTypeMapper.buildCuisineTypes(all, all.filter { it.isSelected }.map { it.name }, emptyList(), false)
                        cuisines = popular.map { it.copy(imageName = it.id) } + (all - popular.toSet())
                        selectedVerticalId = result.filter?.selectedVerticalId?.orNull()?.value.orEmpty()
                    }
                }
        }
    }

    val currentState = state
    RefineScreenLayout(
        carouselFilterTypes = cuisines,
        otherFilterTypes = currentState.refineFilters,
        selectedSortingType = currentState.sortingType,
        isClosingAnimationPending = false,
        showLoadingScreen = isLoading,
        numberOfApplicableFilters = currentState.partnersNumber,
        isRefineFilterScreen = false,
        verticalNavigationFeatureVariant = if (verticalNavigationFeatureVariant2) "variant_2" else "control",
        selectedVerticalId = selectedVerticalId,
        onApplicableFilterClicked = { filterId, verticalId, index ->
            inputProcessor.onApplicableFilterClicked(filterId.id, verticalId, index)
        },
        onRefineFilterClicked = { filterId, index -> inputProcessor.onRefineFilterClicked(filterId.id, index) },
        onSortingSelected = { inputProcessor.onSortingSelected(it) },
        onViewRestaurantsButtonClicked = { inputProcessor.onViewRestaurantsButtonClicked() },
        onResetTopBarIconClicked = { inputProcessor.onResetTopBarIconClicked() },
        onBackPressed = { inputProcessor.onBackPressed() },
        getTopCuisineFilterImageUri = { getTopCuisineFilterImageUri(DishImageRequest(it.size, it.id, false)) },
        canResetFilters = cuisines.any { it.isSelected },
    )
}
