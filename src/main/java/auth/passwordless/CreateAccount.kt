/*
 * Login result asking for account creation, with an optional email to prefill.
 */
package auth.passwordless

data class CreateAccount(val prefillEmail: String? = null) : LoginResult
