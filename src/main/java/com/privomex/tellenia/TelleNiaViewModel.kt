/*
 * Turns the stamp-card server's answer into a TelleNiaState. load() checks the sign-in, then
 * requests the customer's country through executeAndLogCall. It folds the result into Error, or
 * into cards grouped as in-progress cards and rewards. Only the latest load can write its result,
 * because each one cancels the job before it.
 */
package com.privomex.tellenia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.analytics.ApiAnalytics
import app.brand.CountryCode
import app.tellenia.api.executeAndLogCall
import app.tellenia.model.StampCardRestaurant
import app.tellenia.model.StampCardWidgetModel
import auth2.AuthRepository
import com.privomex.tellenia.api.network.AllStampCardData
import com.privomex.tellenia.api.network.TelleNiaService
import device.id.toLowerCaseName
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The stamp-card screen's state: the customer's cards from the program's server, each call reported
 * through [apiAnalytics]. A logged-out customer is asked to log in; [load] reads the cards again.
 */
class TelleNiaViewModel(
    private val authRepository: AuthRepository,
    private val service: TelleNiaService,
    private val apiAnalytics: ApiAnalytics,
    private val countryCode: CountryCode,
) : ViewModel() {

    private val _state = MutableStateFlow<TelleNiaState>(TelleNiaState.Loading)
    val state: StateFlow<TelleNiaState> = _state.asStateFlow()

    private var loading: Job? = null

    init {
        load()
    }

    fun load() {
        loading?.cancel()
        // A logged-out customer gets LoggedOut and no request is made. The earlier job is
        // cancelled first, so it cannot replace this state.
        if (!authRepository.isUserLoggedIn()) {
            _state.value = TelleNiaState.LoggedOut
            return
        }
        _state.value = TelleNiaState.Loading
        loading = viewModelScope.launch {
            // The first fold branch handles a failed call and always gives Error; a success goes
            // to stateOf.
            _state.value = executeAndLogCall(apiAnalytics) { service.getStatus(countryCode.toLowerCaseName(), null) }
                .fold({ TelleNiaState.Error }, ::stateOf)
        }
    }

    private fun stateOf(data: AllStampCardData): TelleNiaState {
        // Cards are flattened restaurant by restaurant, in the server's order, and each carries
        // its restaurant. Example: a rewardAmountInCents of 1250 gives a rewardAmount of 12.5, and
        // a missing expiry stays null.
        val inProgress = data.restaurants.flatMap { entry ->
            val restaurant = entry.restaurant.let { StampCardRestaurant(it.id, it.name, it.seoName, it.logoUrl) }
            entry.inProgress.map { card ->
                StampCardWidgetModel.InProgress(
                    stampsCount = card.stampCount.toInt(),
                    rewardAmount = card.rewardAmountInCents / 100.0,
                    expiryDate = card.expiryDate?.let(Instant::parse),
                    restaurant = restaurant,
                )
            }
        }
        val rewards = data.restaurants.flatMap { entry ->
            val restaurant = entry.restaurant.let { StampCardRestaurant(it.id, it.name, it.seoName, it.logoUrl) }
            // A reward's expiry is required and is parsed as an ISO-8601 instant.
            entry.rewards.map { StampCardWidgetModel.Reward(it.amountInCents / 100.0, Instant.parse(it.expiryDate), restaurant) }
        }
        // The state is Empty only when there is neither a card in progress nor a reward.
        return if (inProgress.isEmpty() && rewards.isEmpty()) TelleNiaState.Empty
        else TelleNiaState.Content(StampCards(header = inProgress, telleNia = rewards))
    }
}
