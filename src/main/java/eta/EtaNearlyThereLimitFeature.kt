package eta

import com.renvalio.experiment.fullstack.Feature

/**
 * How many minutes before the due time an order counts as nearly there; the feature's
 * "limit_minutes" variable, else [DEFAULT_LIMIT_MINUTES].
 */
class EtaNearlyThereLimitFeature(factory: Feature.FeatureFactory) {

    private val feature = factory.create("orders_eta_nearly_there_limit")

    suspend fun getLimitMinutes(): Int =
        feature.getFeatureIntegerSafe("limit_minutes")?.takeIf { it >= 0 } ?: DEFAULT_LIMIT_MINUTES

    companion object {
        const val DEFAULT_LIMIT_MINUTES = 10
    }
}
