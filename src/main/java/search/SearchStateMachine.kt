package search

/** The search screen's state machine, as the bottom navigation names it. */
typealias SearchStateMachine = statemachine.StateMachine
