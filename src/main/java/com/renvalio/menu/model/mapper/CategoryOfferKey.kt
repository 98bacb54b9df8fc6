/*
 * Composite map key pairing a product id with its category id.
 */
package com.renvalio.menu.model.mapper

data class CategoryOfferKey(val productId: String, val categoryId: String)
