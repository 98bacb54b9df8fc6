package app.basket

/** A deal group applies to the deal once it holds the units it asks for. */
fun DealGroup.appliesTo(): Boolean = isFulfilled
