package machine

/** The search screen's state machine, as the search navigation names it. */
typealias StateMachine = statemachine.StateMachine
