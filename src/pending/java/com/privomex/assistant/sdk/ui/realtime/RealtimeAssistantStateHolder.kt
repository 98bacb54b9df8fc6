/*
 * Holds the current assistant state as Compose snapshot state. It either selects one of a fixed
 * set of pre-built FiltersEvent instances by class, or builds a CustomPoints value from the given
 * coordinates. Writes go through selectState or showPoints, and readers get the value through
 * getDerivedState, so composables that read it are notified when it changes.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.reflect.KClass
import model.FiltersEvent as AssistantState

class RealtimeAssistantStateHolder {

    /**
     * One shared instance per class, so selecting the same type twice yields the same object
     * rather than a new one.
     */
    private val stateByType = mapOf(
        AssistantState.Idle::class to AssistantState.Idle(),
        AssistantState.Listening::class to AssistantState.Listening(),
        AssistantState.Speaking::class to AssistantState.Speaking(),
        AssistantState.Points::class to AssistantState.Points(),
        AssistantState.Emote::class to AssistantState.Emote(),
        AssistantState.Bubble::class to AssistantState.Bubble(),
        AssistantState.Error::class to AssistantState.Error(),
        AssistantState.Reset::class to AssistantState.Reset(),
        AssistantState.Timer::class to AssistantState.Timer()
    )

    /**
     * The holder starts in the Speaking state.
     */
    private var state by mutableStateOf(stateByType[AssistantState.Speaking::class]!!)

    private val derivedState = derivedStateOf { state }

    fun <T : AssistantState> selectState(type: KClass<T>) {
        // The !! throws for any class missing from stateByType, such as CustomPoints::class.
        state = stateByType[type]!!
    }

    fun showPoints(points: List<Pair<Float, Float>>, isEmote: Boolean = false) {
        // Builds a fresh instance on each call instead of using the map, because the points differ
        // every time.
        state = AssistantState.CustomPoints(points, isEmote)
    }

    fun getDerivedState(): AssistantState = derivedState.value
}
