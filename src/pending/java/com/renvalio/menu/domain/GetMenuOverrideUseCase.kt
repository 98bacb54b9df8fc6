/*
 * Runs the override request inside a timed block, then maps the repository's arrow Either into the
 * app's result Either. The start time and a label go to measureMenuLoad, and the value it returns
 * is what gets branched on. Only the failure branch writes to the caller-owned LiveData. The error
 * carries no detail, just Unit.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket.LocationInfo
import basket.DomainMenu
import com.renvalio.menu.viewmodel.AnalyticsViewExtrasState
import menu.repository.MenuRepository
import menu.ui.util.BlockWithExtras
import menu.ui.util.TimerWrapper
import result.Either
import result.membershipsError
import result.membershipsSuccess
import variation.MenuOverride

/**
 * Loads the [MenuOverride] for the menu's restaurant and the user's location, timing the request.
 * On failure the analytics state is set to [AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR].
 */
class GetMenuOverrideUseCase(
    private val menuRepository: MenuRepository,
    private val timerWrapper: TimerWrapper,
) {
    data class Params(
        val domainMenu: DomainMenu,
        val locationInfo: LocationInfo,
        val analyticsViewExtrasStateData: MutableLiveData<AnalyticsViewExtrasState>,
    )

    suspend operator fun invoke(params: Params): Either<Unit, MenuOverride?> {
        /**
         * This is taken before measureMenuLoad is called, so the timed span includes the request
         * made inside the block.
         */
        val timeMenuOverrideStarted = System.currentTimeMillis()
        val locationInfo = params.locationInfo
        val menuOverrideResult = timerWrapper.measureMenuLoad("Global Menu API Loading", timeMenuOverrideStarted) {
            BlockWithExtras(
                menuRepository.getMenuOverride(
                    params.domainMenu.restaurantSeoName,
                    locationInfo.areaId,
                    locationInfo.geoLocation?.latitude,
                    locationInfo.geoLocation?.longitude,
                    params.domainMenu.postcode,
                ),
            )
        }

        /**
         * A Right holding null still maps to success, so callers must treat a missing override
         * separately from an error.
         */
        return when (menuOverrideResult) {
            is arrow.core.Either.Left -> {
                // Assigning value calls LiveData's setValue, which is only allowed on the main
                // thread, so this branch needs a main-thread coroutine context.
                params.analyticsViewExtrasStateData.value = AnalyticsViewExtrasState.MENU_OVERRIDE_ERROR
                membershipsError(Unit)
            }
            is arrow.core.Either.Right -> membershipsSuccess(menuOverrideResult.value)
        }
    }
}
