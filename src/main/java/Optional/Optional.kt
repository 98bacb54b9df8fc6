package Optional

/** The search code's optional value, named here by the display models. */
typealias Optional<T> = optional.Optional<T>
