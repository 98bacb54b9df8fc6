package storefront

enum class StoreFrontType { RESTAURANT, GROCERY }

/** Storefronts that the menu's offer progress bar does not serve: groceries. */
fun StoreFrontType.isUnsupported(): Boolean = this == StoreFrontType.GROCERY
