package featuremanagement

import java.util.concurrent.ConcurrentHashMap

/**
 * The experiment and feature values assigned to this user, by feature key. Reading a value that
 * belongs to an experiment reports an impression; peeking does not.
 */
class FeatureManagement(private val impressionLogger: ExperimentImpressionLogger) {

    /**
     * One feature's assignment: whether it is on, its variables, and the experiment and variation
     * it came from, if any.
     */
    data class Variation(
        val enabled: Boolean,
        val variables: Map<String, Any?> = emptyMap(),
        val experimentId: String? = null,
        val variationId: String? = null,
    )

    private val variations = ConcurrentHashMap<String, Variation>()

    fun setVariations(assigned: Map<String, Variation>) {
        variations.clear()
        variations.putAll(assigned)
    }

    fun getVariation(featureKey: String): Variation? {
        val variation = variations[featureKey] ?: return null
        if (variation.experimentId != null && variation.variationId != null) {
            impressionLogger.log(
                ExperimentImpressionLogger.ExperimentLogType.ExperimentImpressionType(
                    variation.experimentId,
                    variation.variationId,
                )
            )
        }
        return variation
    }

    fun peekVariation(featureKey: String): Variation? = variations[featureKey]

    /** An experiment this user is in, by its experiment id, with the variation given. */
    data class Experiment(val name: String, val variant: String)

    /** The experiments this user is in (without reporting impressions). */
    fun getExperiments(): List<Experiment> = variations.values.mapNotNull { variation ->
        variation.experimentId?.let { id -> variation.variationId?.let { Experiment(id, it) } }
    }
}
