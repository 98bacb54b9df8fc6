package statemachine

/**
 * The search screens' one state machine ([StateMachine]) under the name their files give it: the
 * screen (`SearchScreen`), its top bar and sheets all read and drive the same machine.
 */
typealias SearchStateMachine = StateMachine
