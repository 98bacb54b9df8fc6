package common

/** The search code's optional value, named here by some of its callers. */
typealias Optional<T> = optional.Optional<T>
