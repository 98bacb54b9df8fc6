package statemachine

import optional.Optional

/**
 * The search screens' one state machine ([StateMachine]) under the names their files give it: the
 * screen (`SearchScreen`), its list, filters and sheets all read and drive the same machine.
 */
typealias SearchStateMachine = StateMachine

/** The machine as a single screen of the search (the list, the filters) reads it. */
typealias ScreenStateMachine = StateMachine

/** A screen's hold on the machine: present once the screen has built it, empty before (or when it runs without one). */
typealias StateMachineProvider<T> = Optional<T>
