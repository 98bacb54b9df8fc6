/*
 * Fetches the menu manifest for a query and, on success, emits the menu, derives its menu override
 * and requests dish carousels for the same restaurant. On failure the error goes to
 * menuErrorHandler and nothing is emitted. The when expression is the function's result, so invoke
 * returns the carousel call's result or the error handler's.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import basket.DomainMenu
import com.renvalio.menu.domain.GetDishCarouselsUseCase
import com.renvalio.menu.domain.MenuDomainOffer
import app.basket.MenuQuery
import result.Outcome

internal class DomainMenuDataFunction(
    private val vm: MenuViewModel,
    private val menuQuery: MenuQuery
) {
    suspend operator fun invoke(flowValue: LiveDataScope<DomainMenu>) =
        with(vm) {
            // Runs before the manifest fetch on both outcomes, with AnalyticsViewExtrasState.NONE.
            analyticsViewExtrasStateData.p(AnalyticsViewExtrasState.NONE)
            when (val result = getMenuManifestUseCase(
                MenuDomainOffer.Params(
                    menuQuery = menuQuery
                )
            )) {
                is Outcome.MembershipsError -> vm.menuErrorHandler(result.value)
                is Outcome.MembershipsSuccess -> {
                    val menu = result.value
                    // The menu is emitted before the override and carousel calls, so observers
                    // receive it before those later steps run.
                    flowValue.emit(menu)
                    // Receives the same analyticsViewExtrasStateData handled at the start of the
                    // method.
                    vm.getMenuOverride(
                        domainMenu = menu,
                        locationInfo = menuQuery.locationInfo,
                        analyticsViewExtrasStateData = analyticsViewExtrasStateData
                    )
                    // Keyed by the loaded menu's restaurantKey, serviceCode and timeZone.
                    getDishCarouselsUseCase(
                        GetDishCarouselsUseCase.Params(
                            restaurantId = menu.restaurantKey,
                            serviceCode = menu.serviceCode,
                            timeZone = menu.timeZone
                        )
                    )
                }
            }
        }
}
