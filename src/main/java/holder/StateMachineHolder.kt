package holder

/** A search screen's state machine once it is built (empty until then). */
typealias StateMachineHolder<T> = optional.Optional<T>
