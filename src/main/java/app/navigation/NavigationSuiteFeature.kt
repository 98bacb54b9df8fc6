/*
 * Presents the "full_navigation_suite" feature as a Feature of its own, owned by the core team.
 * The factory creates the underlying feature once, and every query, blocking or suspending, is
 * forwarded to it unchanged with the same arguments.
 */
package app.navigation

import app.featureflags.Team
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow
import peek.PeekResult
import peek.PeekType

public class NavigationSuiteFeature(
    factory: Feature.FeatureFactory,
) : Feature {

    /**
     * Created once at construction with a fixed key. Every read below goes through this instance,
     * so all of them use that key.
     */
    private val feature: Feature =
        factory.create(featureKey = "full_navigation_suite")

    private val factory: Feature.FeatureFactory = factory

    /**
     * Team is the only member not forwarded; it always reports CORE.
     */
    override val team: Team
        get() = Team.CORE

    override fun isFeatureEnabled(): Boolean =
        feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean =
        feature.isFeatureEnabledSafe()

    /**
     * Returns whatever readiness flow the wrapped feature gives, so observers follow its
     * readiness.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> =
        feature.isReadyToBeQueried()

    override suspend fun peek(type: PeekType): PeekResult =
        feature.peek(type)

    /**
     * The deprecated blocking reads are kept and still forward to the wrapped feature, like their
     * Safe counterparts.
     */
    @Deprecated("Use the suspending variant")
    override fun getFeatureBoolean(name: String): Boolean =
        feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    @Deprecated("Use the suspending variant")
    override fun getFeatureInteger(name: String): Int =
        feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int? =
        feature.getFeatureIntegerSafe(name)

    @Deprecated("Use the suspending variant")
    override fun getFeatureString(name: String): String? =
        feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String? =
        feature.getFeatureStringSafe(name)

    /**
     * The composite reads pass featureKey through as given, so they can query keys other than
     * full_navigation_suite.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int? =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String? =
        feature.getCompositeStringSafe(featureKey, compositeKey)
}
