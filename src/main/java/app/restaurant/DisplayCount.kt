package app.restaurant

/** How many items (restaurants, suggestions) were shown to the customer. */
typealias DisplayCount = Int
