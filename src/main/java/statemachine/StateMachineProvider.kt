package statemachine

/** Gives a screen its state machine, when one exists (null otherwise). */
interface StateMachineProvider<T> {
    val stateMachine: T?
}
