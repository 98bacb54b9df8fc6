package serpmachine

/** The search screen's state machine, as the sort sheet names it. */
typealias SerpStateMachine = statemachine.StateMachine
