package storefront

enum class StoreFrontType { RESTAURANT, GROCERY }
