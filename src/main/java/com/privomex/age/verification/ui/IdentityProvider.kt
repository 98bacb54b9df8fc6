package com.privomex.age.verification.ui

/**
 * The identity providers that verify a customer's age, each with the URI it redirects back to
 * (the redirect_uri sent with its authorisation request).
 */
enum class IdentityProvider(val redirectUri: String) {
    MIT_ID("age-verification://passed/mit-id"),
}
