package functional

/** The search code's optional value, named here by the filter keys. */
typealias Maybe<T> = optional.Optional<T>
