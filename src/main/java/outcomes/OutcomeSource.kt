package outcomes

/** Where the outcome ([T]) of a search the impressions belong to comes from. */
interface OutcomeSource<T>
