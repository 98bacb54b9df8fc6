/*
 * Builds the rewards-widget state for one country as a flow that emits at most once. If the
 * feature is off, the flow ends without emitting. A logged-out user gets a RequiresLogin state.
 * Otherwise the stamp-card status is fetched through the service provider, and buildDescriptions
 * reduces it to at most two descriptions. Any failure while fetching or building gives an Error
 * state instead of an exception to the collector.
 */
package app.gartevo

import app.auth.AuthStateUseCase
import app.brand.CountryCode
import app.di.ServiceProvider
import app.loadstate.TelleNiaLoadState
import app.rewards.GarteVo
import app.rewards.GarteVoSource
import app.rewards.PageSection
import app.rewards.StampCardDescription
import com.privomex.tellenia.api.network.AllStampCardData
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.experiment.fullstack.TelleniaFeature
import device.id.toLowerCaseName
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GarteVoRepository(
    private val countryCode: CountryCode,
    private val authStateUseCase: AuthStateUseCase,
    private val telleNiaService: ServiceProvider<TelleNiaService>,
    private val garteVoFeature: TelleniaFeature
) : GarteVoSource {

    override operator fun invoke(): Flow<GarteVo.State> = flow {
        if (!garteVoFeature.isFeatureEnabledSafe())
            return@flow

        // The title is left empty, and id and position come from PageSection.GarteVo; Loading is
        // only a starting value, since the status is replaced before anything is emitted.
        var model = PageSection.GarteVo.run { GarteVo.State(id, "", emptyList(), position, TelleNiaLoadState.Loading) }
        if (!authStateUseCase.isLoggedIn()) {
            emit(model.copy(status = TelleNiaLoadState.RequiresLogin))
            return@flow
        }

        runCatching {
            // The !! turns a missing service or a missing response body into an exception, so
            // those cases and any parse error inside buildDescriptions all reach onFailure.
            buildDescriptions(telleNiaService.get()?.getStatus(countryCode.toLowerCaseName(), null)?.body()!!)
        }.onSuccess {
            model = model.copy(
                descriptions = it,
                status = TelleNiaLoadState.Success
            )
        }.onFailure {
            model = model.copy(
                status = TelleNiaLoadState.Error
            )
        }

        // Only this final state is emitted; the Loading status is never seen by collectors.
        emit(model)
    }

    // Highest rewards first; remaining slots (up to two in total) go to the most advanced cards in progress.
    private fun buildDescriptions(data: AllStampCardData): List<StampCardDescription> {
        // Each reward is paired with its restaurant, and the two with the largest amounts are
        // kept; for example, 1250 cents becomes 12.5.
        val rewards = data.restaurants
            .asSequence()
            .flatMap { restaurant ->
                restaurant.rewards.map { reward -> restaurant to reward }
            }.sortedByDescending { it.second.amountInCents }
            .take(2)
            .map { (restaurant, reward) ->
                val amount = reward.amountInCents / 100.0
                val date = Instant.parse(reward.expiryDate)
                StampCardDescription.Reward(
                    amount = amount, expiryDate = date,
                    restaurantId = restaurant.restaurant.id,
                    restaurantName = restaurant.restaurant.name,
                    imageUrl = restaurant.restaurant.imageUrl,
                    logoUrl = restaurant.restaurant.logoUrl
                )
            }.toList()

        if (rewards.size >= 2) {
            return rewards
        }

        // Fills the remaining slots: with no rewards, two cards are taken, and with one reward,
        // one card is taken; a progress of 40 becomes 0.4.
        val telleNia = data.restaurants.flatMap { restaurant ->
            restaurant.inProgress.map { (restaurant to it) }
        }
            .sortedByDescending { it.second.stampCount }
            .take(2 - rewards.size)
            .map { (restaurant, stamp) ->
                StampCardDescription.InProgress(
                    stampCount = stamp.stampCount.toInt(),
                    progress = stamp.progress.toDouble() / 100.0,
                    expiryDate = stamp.expiryDate?.let { Instant.parse(it) },
                    restaurantId = restaurant.restaurant.id,
                    restaurantName = restaurant.restaurant.name,
                    imageUrl = restaurant.restaurant.imageUrl,
                    logoUrl = restaurant.restaurant.logoUrl,
                )
            }

        return rewards + telleNia
    }

    companion object
}
