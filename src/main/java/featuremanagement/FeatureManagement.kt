package featuremanagement

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The experiment and feature values assigned to this user, by feature key. Reading a value that
 * belongs to an experiment reports an impression; peeking does not.
 *
 * With a [load], the assignments are fetched once, in [scope], when they are first asked for; every
 * read waits until they are in. A load that fails assigns nothing. Assignments set by a caller
 * ([setVariations]) before the load finishes are kept: the load's answer is then dropped.
 */
class FeatureManagement(
    private val impressionLogger: ExperimentImpressionLogger,
    private val load: (suspend () -> Map<String, Variation>)? = null,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {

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

    private val ready = MutableStateFlow(load == null)
    private var loading = false

    /** Whether the assignments are in (loaded, failed to load, or set); asking starts the load. */
    fun ready(): StateFlow<Boolean> {
        synchronized(this) {
            if (ready.value || loading) return ready
            loading = true
        }
        scope.launch {
            val loaded = runCatching { load!!() }.getOrElse {
                impressionLogger.log(ExperimentImpressionLogger.ExperimentLogType.Error("assignments not loaded: $it"))
                emptyMap()
            }
            synchronized(this@FeatureManagement) {
                if (!ready.value) variations.putAll(loaded)
                ready.value = true
            }
        }
        return ready
    }

    suspend fun awaitReady() {
        ready().first { it }
    }

    /** The assignments, once they are in (a synchronous read waits for the load). */
    private fun assigned(): Map<String, Variation> {
        if (!ready().value) runBlocking { awaitReady() }
        return variations
    }

    @Synchronized
    fun setVariations(assigned: Map<String, Variation>) {
        variations.clear()
        variations.putAll(assigned)
        ready.value = true
    }

    fun getVariation(featureKey: String): Variation? {
        val variation = assigned()[featureKey] ?: return null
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

    fun peekVariation(featureKey: String): Variation? = assigned()[featureKey]

    /** An experiment this user is in, by its experiment id, with the variation given. */
    data class Experiment(val name: String, val variant: String)

    /** The experiments this user is in (without reporting impressions). */
    fun getExperiments(): List<Experiment> = assigned().values.mapNotNull { variation ->
        variation.experimentId?.let { id -> variation.variationId?.let { Experiment(id, it) } }
    }
}
