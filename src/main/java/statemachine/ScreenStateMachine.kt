package statemachine

import kotlinx.coroutines.flow.Flow

/** A screen's state machine: the states it goes through. */
interface ScreenStateMachine<S> {
    val states: Flow<S>
}
