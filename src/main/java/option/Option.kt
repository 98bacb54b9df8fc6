package option

/** The search code's optional value, named here by the API mappers. */
typealias Option<T> = optional.Optional<T>
