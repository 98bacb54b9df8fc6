/*
 * Emits into a LiveData scope whether the experiments report the feature as enabled.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveDataScope
import com.renvalio.experiment.fullstack.FullStackExperiments

internal class DisplayMenuDataFunction(
    private val experiments: FullStackExperiments
) {
    suspend operator fun invoke(
        flowValue: LiveDataScope<Boolean>
    ) {
        // One Boolean is emitted per call, taken from isFeatureEnabledSafe.
        flowValue.emit(value = experiments.isFeatureEnabledSafe())
    }
}
