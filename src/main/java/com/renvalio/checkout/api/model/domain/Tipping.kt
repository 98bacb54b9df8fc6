package com.renvalio.checkout.api.model.domain

import kotlinx.serialization.Serializable

/** The tip chosen on the checkout. */
@Serializable
data class Tipping(val courier: CourierTip? = null)

/** A courier tip: one of the fixed amounts or a custom one (minor units). */
@Serializable
data class CourierTip(val fixedAmount: TipAmount? = null, val customAmount: TipAmount? = null)

@Serializable
data class TipAmount(val value: Int)
