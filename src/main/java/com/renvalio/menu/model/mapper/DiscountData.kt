/*
 * Discount type, optional offer id, and whether the offer is exclusive.
 */
package com.renvalio.menu.model.mapper

data class DiscountData(val discountType: String, val offerId: String?, val isExclusiveOffer: Boolean)
