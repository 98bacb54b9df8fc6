package searchmachine

/** The search screen's state machine, as `SearchScreen` names it. */
typealias SearchStateMachine = statemachine.StateMachine
