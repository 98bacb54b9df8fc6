/*
 * Sends experiment impressions to the Snowplow event tracker. log returns at once. For impression
 * types it launches work on the application scope, which checks the pipeline feature and waits
 * until the app state reaches Launched. That work then builds an experiment context from the
 * experiment and variation ids and tracks it. All other log types are ignored.
 */
package com.renvalio.experiment.fullstack

import appstate.AppStateManager
import com.privomex.analytics.model.ContextExperimentV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import app.checkout.mapping.Provider
import featuremanagement.ExperimentImpressionLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tracking.SnowplowEvent

class ExperimentImpressionTracker(
    private val eventTracker: JetEventTracker,
    private val newSnowplowPipelineExperimentImpressionsFeature: Provider<SnowplowPipelineExperimentImpressionsFeature>,
    @param:ApplicationCoroutineScope private val scope: CoroutineScope,
    private val appStateManager: AppStateManager
) : ExperimentImpressionLogger {
    override fun log(type: ExperimentImpressionLogger.ExperimentLogType) {
        // Only ExperimentImpressionType produces an event; every other type falls through to Unit.
        when (type) {
            is ExperimentImpressionLogger.ExperimentLogType.ExperimentImpressionType -> {
                // log itself does not suspend, so the checks and the wait run in a coroutine on
                // the application scope rather than in the caller.
                scope.launch {
                    // The Provider is resolved and the flag is read for each impression. When the
                    // flag is off, the coroutine ends before waiting on the app state, and nothing
                    // is tracked.
                    if (!newSnowplowPipelineExperimentImpressionsFeature.get().isFeatureEnabledSafe()) {
                        return@launch
                    }
                    // Impressions are only tracked once the app has reached the launched state
                    appStateManager.appStates.first { it == AppStateManager.AppState.Launched }
                    // The arguments are the experiment id, the fixed source "feature_management"
                    // and the variation id, taken from the impression in that order.
                    val context = ContextExperimentV1_0_0(
                        type.experimentId,
                        "feature_management",
                        type.variationId
                    )
                    eventTracker.trackEvent(SnowplowEvent(context))
                }
            }
            else -> Unit
        }
    }

    companion object
}
