package com.privomex.analytics.model.cust.checkout

/** Analytics context (schema 1-0-0): the outside provider that verifies the customer's age. */
data class ContextExternalAgeVerificationV1_0_0(val provider: String)
