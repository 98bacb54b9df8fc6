package app.util

/** An optional value of the search screen's view state. */
typealias OptionalValue<T> = optional.Optional<T>
