package app.optional

/** The search code's optional value, named here by the display mappers. */
typealias Optional<T> = optional.Optional<T>
