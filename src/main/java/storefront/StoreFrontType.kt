package storefront

enum class StoreFrontType { RESTAURANT, GROCERY }

/** Storefronts that the menu's offer progress bar does not serve: groceries. */
fun StoreFrontType.isUnsupported(): Boolean = this == StoreFrontType.GROCERY

/** Storefronts whose products have product details (price per unit, deposit, energy label): groceries. */
fun isSupported(storeFrontType: StoreFrontType): Boolean = storeFrontType == StoreFrontType.GROCERY
