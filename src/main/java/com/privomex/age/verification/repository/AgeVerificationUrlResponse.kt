package com.privomex.age.verification.repository

/** The identity provider's authorisation page that the verification starts at. */
data class AgeVerificationUrlResponse(val url: String)

/** The outcome of a verification: [result] is true when the customer is old enough. */
data class AgeVerificationResultResponse(val result: Boolean)
