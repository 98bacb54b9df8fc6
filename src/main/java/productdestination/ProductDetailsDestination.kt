package productdestination

import app.routing.AppLanguage

/** A product's details page; [isFromMenu] when a menu opens it. */
data class ProductDetailsDestination(val productId: String, val isFromMenu: Boolean = false) : AppLanguage
