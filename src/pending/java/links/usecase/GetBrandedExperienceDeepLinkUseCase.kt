/*
 * Builds a search destination carrying a vertical id when the branded-experience feature is
 * enabled. invoke checks that gate, fetches the current destination, and copies it with its
 * state's resource replaced by a payload built from the id. It returns null when the gate is off,
 * no destination exists, or any step throws.
 */
package links.usecase

import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import serp.GetSerpDestinationUseCase
import serp.RestaurantsAndFilters

class GetBrandedExperienceDeepLinkUseCase(
    private val brandedExperienceFeature: BrandedExperienceFeature,
    private val getSerpDestinationUseCase: GetSerpDestinationUseCase,
) {
    suspend operator fun invoke(verticalId: String?): RestaurantsAndFilters? {
        if (!isBrandedExperienceEnabled(verticalId)) return null

        val payload = RestaurantsAndFilters.Resource(
            null,
            verticalId,
            null,
            null,
            null,
        )

        // Any failure while resolving or updating the destination yields no deep link
        return runCatching {
            val destination = getSerpDestinationUseCase() ?: return@runCatching null

            val state = destination.state.let { state ->
                when (state) {
                    is RestaurantsAndFilters.State.Loaded -> state.copy(resource = payload)
                    is RestaurantsAndFilters.State.Error -> state.copy(resource = payload)
                }
            }

            destination.copy(state = state)
        }.getOrNull()
    }

    /**
     * A null id gives false without ever querying the feature flag.
     */
    suspend fun isBrandedExperienceEnabled(verticalId: String?): Boolean = verticalId?.let {
        brandedExperienceFeature.isFeatureEnabledSafe()
    } ?: false
}
