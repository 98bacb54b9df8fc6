package server

/**
 * The account and settings endpoints: sign-in (password, one-time code by email), registration,
 * the signed-in customer's password change, the customer's notification preferences, read and changed one switch at a time.
 */
val accountEndpoints = Endpoints { state ->
    fun preferences() = mapOf(
        "preferences" to state.customer.notificationPreferences.map { (type, subscribed) ->
            mapOf("type" to type, "subscribed" to subscribed)
        },
    )
    listOf(
        // The token endpoint (form fields, as an OAuth client sends them): the grant type picks the flow.
        Route("POST", "/identity/connect/token") { req -> state.auth.token(req.form(), req.headers["authorization"]) },
        // Registration: a new account with its name, email and password.
        Route("POST", "/consumer/account") { req ->
            val body = req.json().takeIf { it.isJsonObject }?.asJsonObject
            fun field(name: String) = body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
            val email = field("emailAddress").lowercase()
            when {
                field("firstName").isEmpty() || field("lastName").isEmpty() -> Response.badRequest("name is required")
                !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> Response.badRequest("email is invalid")
                passwordTooShort(field("password")) -> Response.badRequest("password is too short")
                state.auth.accounts.containsKey(email) -> Response(409, mapOf("error" to "email already registered"))
                else -> {
                    state.auth.accounts[email] = AccountAuthState.Account(email, field("password"), field("firstName"), field("lastName"))
                    Response.created(mapOf("emailAddress" to email))
                }
            }
        },
        // A signed-in customer changes the password: the current one must match, the new one keeps registration's rule.
        Route("PUT", "/consumer/account/password") { req ->
            val account = state.auth.tokens[req.bearer()]?.let { state.auth.accounts[it] }
            val body = req.json().takeIf { it.isJsonObject }?.asJsonObject
            fun field(name: String) = body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            when {
                account == null -> Response(401, mapOf("error" to "not signed in"))
                account.password != field("currentPassword") -> Response.badRequest("current password is incorrect")
                passwordTooShort(field("newPassword")) -> Response.badRequest("password is too short")
                else -> {
                    account.password = field("newPassword")
                    Response.noContent()
                }
            }
        },
        // Self-exclusion: the products a signed-in customer excluded, read and changed.
        Route("GET", "/consumer/exclusions") { req ->
            if (state.auth.tokens[req.bearer()] == null) Response(401, mapOf("error" to "not signed in")) else Response.ok(state.customer.exclusions)
        },
        Route("PUT", "/consumer/exclusions") { req ->
            val body = req.json().takeIf { it.isJsonObject }?.asJsonObject
            when {
                state.auth.tokens[req.bearer()] == null -> Response(401, mapOf("error" to "not signed in"))
                body == null || body.keySet().any { it !in state.customer.exclusions || !body[it].isJsonPrimitive } -> Response.badRequest("unknown product")
                else -> {
                    body.keySet().forEach { state.customer.exclusions[it] = body[it].asBoolean }
                    Response.ok(state.customer.exclusions)
                }
            }
        },
        // A signed-in customer (a bearer token) deletes their account; a deleted one is gone.
        Route("DELETE", "/consumer/account") { req ->
            when {
                req.headers["authorization"]?.startsWith("Bearer ") != true -> Response(401, mapOf("error" to "not signed in"))
                state.customer.deleted -> Response.notFound("no account")
                else -> {
                    state.customer.deleted = true
                    Response.noContent()
                }
            }
        },
        Route("GET", "/consumer/notification-preferences") { Response.ok(preferences()) },
        Route("PUT", "/consumer/notification-preferences/{type}") { req ->
            val type = req.path("type")
            val subscribed = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("subscribed")
            when {
                type !in state.customer.notificationPreferences -> Response.notFound("no preference $type")
                subscribed == null || !subscribed.isJsonPrimitive -> Response.badRequest("subscribed is required")
                else -> {
                    state.customer.notificationPreferences[type] = subscribed.asBoolean
                    Response.ok(preferences())
                }
            }
        },
    )
}

/** The accounts' password rule: registration and a password change refuse a password shorter than 8. */
private fun passwordTooShort(password: String) = password.length < 8

/** The bearer token of a request, if it has one. */
fun Request.bearer(): String? = headers["authorization"]?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")

/** The form fields of a form-encoded body. */
fun Request.form(): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
    val (key, value) = (it.split('=', limit = 2) + "").take(2)
    java.net.URLDecoder.decode(key, "UTF-8") to java.net.URLDecoder.decode(value, "UTF-8")
}

/**
 * The accounts that can sign in (the seeded customer and those registered), the one-time codes
 * "sent" by email (a test reads them here, as a person reads their inbox) and the tokens issued.
 */
class AccountAuthState(customer: SeedCustomer) {
    class Account(val email: String, var password: String, val firstName: String, val lastName: String, val id: String = java.util.UUID.randomUUID().toString())
    class SentCode(val email: String, val code: String)

    val accounts: MutableMap<String, Account> = mutableMapOf(
        customer.email.lowercase() to Account(customer.email.lowercase(), customer.password, customer.firstName, customer.lastName, customer.id),
    )
    /** One-time codes by their otp token. */
    val sentCodes: MutableMap<String, SentCode> = mutableMapOf()
    /** Access tokens issued, with the account's email. */
    val tokens: MutableMap<String, String> = mutableMapOf()
    /** Refresh tokens issued and not yet used, with the account's email and how it signed in. */
    val refreshTokens: MutableMap<String, Pair<String, String>> = mutableMapOf()
    private val random = java.security.SecureRandom()

    /** The last code sent to [email], if any. */
    fun lastCodeFor(email: String): String? = sentCodes.values.lastOrNull { it.email == email.lowercase() }?.code

    fun token(form: Map<String, String>, authorization: String?): Response {
        if (form["client_id"].isNullOrEmpty() || authorization?.startsWith("Basic ") != true) return error(401, "invalid_client")
        return when (form["grant_type"]) {
            "password" -> {
                val account = accounts[form["username"].orEmpty().lowercase()]
                if (account == null || account.password != form["password"]) error(400, "invalid_grant", "The email or password is incorrect")
                else issue(account, "password")
            }
            "passwordless_email" -> {
                val email = form["email"].orEmpty().lowercase()
                when {
                    email !in accounts -> error(400, "user_not_found")
                    sentCodes.values.count { it.email == email } >= MAX_CODES -> error(429, "too_many_attempts")
                    else -> {
                        val otpToken = java.util.UUID.randomUUID().toString()
                        sentCodes[otpToken] = SentCode(email, "%06d".format(random.nextInt(1_000_000)))
                        Response(400, mapOf("error" to "otp_required", "otp_token" to otpToken, "otp_target" to email))
                    }
                }
            }
            "otp_email" -> {
                val sent = sentCodes[form["otp_token"].orEmpty()]
                if (sent == null || sent.code != form["otp"]) error(400, "invalid_grant", "The code is incorrect")
                else {
                    sentCodes.remove(form["otp_token"])
                    issue(accounts.getValue(sent.email), "otp")
                }
            }
            // A social sign-in: Google's ID token is exchanged for the account of its email claim.
            // Google's signature can't be checked here, so the token's payload is read as sent.
            "urn:ietf:params:oauth:grant-type:token-exchange" -> when (form["subject_token_type"]) {
                "urn:ietf:params:oauth:token-type:go_id_token" -> {
                    val account = idTokenEmail(form["subject_token"].orEmpty())?.let { accounts[it.lowercase()] }
                    if (account == null) error(400, "invalid_grant", "No account for this Google account") else issue(account, "google")
                }
                else -> error(400, "unsupported_grant_type")
            }
            // A refresh token is good for one refresh: it is swapped for new access and refresh tokens.
            "refresh_token" -> {
                val (email, method) = refreshTokens.remove(form["refresh_token"].orEmpty()) ?: (null to null)
                val account = email?.let { accounts[it] }
                if (account == null || method == null) error(400, "invalid_grant", "The refresh token is not valid") else issue(account, method)
            }
            else -> error(400, "unsupported_grant_type")
        }
    }

    /** The email claim of a JWT's payload, if it has one. */
    private fun idTokenEmail(idToken: String): String? = runCatching {
        val payload = String(java.util.Base64.getUrlDecoder().decode(idToken.split('.')[1].trimEnd('=')))
        com.google.gson.JsonParser.parseString(payload).asJsonObject.get("email")?.asString
    }.getOrNull()

    private fun issue(account: Account, method: String): Response {
        val accessToken = java.util.UUID.randomUUID().toString()
        tokens[accessToken] = account.email
        val refreshToken = java.util.UUID.randomUUID().toString()
        refreshTokens[refreshToken] = account.email to method
        val claims = mapOf(
            "sub" to account.id, "global_user_id" to account.id, "email" to account.email,
            "given_name" to account.firstName, "family_name" to account.lastName, "amr" to method,
        )
        fun part(value: Any) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(ServerState.gson.toJson(value).toByteArray())
        return Response.ok(
            mapOf(
                "access_token" to accessToken, "token_type" to "Bearer", "expires_in" to 3600,
                "refresh_token" to refreshToken,
                "id_token" to "${part(mapOf("alg" to "none"))}.${part(claims)}.",
            ),
        )
    }

    private fun error(status: Int, error: String, description: String? = null) =
        Response(status, mapOf("error" to error, "error_description" to description))

    private companion object {
        const val MAX_CODES = 5
    }
}
