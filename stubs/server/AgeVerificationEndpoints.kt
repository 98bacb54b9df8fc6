// Stand-in for the age verification endpoints of the program's backend, with MitID's own page
// played by the server as well: the customer's consent, the MitID authorisation URL (one
// verification session each), the authorisation page that authenticates the customer and sends
// them back to the app's redirect URI with a code, and the exchange of that code for the result,
// which is kept for the customer; and the ID verification: the ID-capture SDK's token and the check
// of the captured ID under it. The customer's age comes from their date of birth.
package server

import java.time.LocalDate
import java.time.Period
import java.util.UUID

/** Customers may buy age-restricted items from this age. */
internal const val LEGAL_AGE = 18

/** The verification sessions, the customers who consented and each customer's last result. */
class AgeVerificationState {
    val consents = mutableSetOf<String>()
    val sessions = mutableMapOf<String, AgeVerificationSession>()
    val results = mutableMapOf<String, Boolean>()
    val sdkTokens = mutableSetOf<String>()
}

/** One MitID verification: the code issued once the customer is authenticated, and its use. */
class AgeVerificationSession(val id: String, val customerId: String) {
    var code: String? = null
    var redirectUri: String? = null
    var exchanged = false
}

private fun SeedCustomer.isOfLegalAge(today: LocalDate = LocalDate.now()): Boolean =
    dateOfBirth?.let { Period.between(LocalDate.parse(it), today).years >= LEGAL_AGE } ?: false

val ageVerificationEndpoints = Endpoints { state ->
    val verification = state.ageVerification
    listOf(
        Route("POST", "/age-verification/consent") { _ ->
            synchronized(state) { verification.consents += state.customer.id }
            Response.noContent()
        },
        // A session is opened only for a customer who consented; its page is on this server.
        Route("GET", "/age-verification/mit-id/authorization-url") { req ->
            synchronized(state) {
                if (state.customer.id !in verification.consents) return@Route Response(403, mapOf("error" to "consent required"))
                val session = AgeVerificationSession(UUID.randomUUID().toString(), state.customer.id)
                verification.sessions[session.id] = session
                Response.ok(mapOf("url" to "http://${req.headers["host"]}/age-verification/mit-id/authorize?session=${session.id}"))
            }
        },
        // MitID's page: the customer is authenticated and sent back to redirect_uri with a code.
        Route("GET", "/age-verification/mit-id/authorize") { req ->
            val redirectUri = req.query["redirect_uri"] ?: return@Route Response.badRequest("redirect_uri is required")
            synchronized(state) {
                val session = verification.sessions[req.query["session"]] ?: return@Route Response.notFound("unknown session")
                session.code = UUID.randomUUID().toString()
                session.redirectUri = redirectUri
                Response.ok(mapOf("redirect" to "$redirectUri?code=${session.code}"))
            }
        },
        // A code is exchanged once, with the redirect URI it was issued for.
        Route("POST", "/age-verification/mit-id/exchange") { req ->
            val body = req.json().takeIf { it.isJsonObject }?.asJsonObject
            val code = body?.get("code")?.takeIf { !it.isJsonNull }?.asString
            val redirectUri = body?.get("redirect_uri")?.takeIf { !it.isJsonNull }?.asString
            synchronized(state) {
                val session = verification.sessions.values.firstOrNull { it.code != null && it.code == code && !it.exchanged }
                    ?: return@Route Response.badRequest("invalid code")
                if (session.redirectUri != redirectUri) return@Route Response.badRequest("redirect_uri does not match")
                session.exchanged = true
                val verified = state.customer.isOfLegalAge()
                verification.results[session.customerId] = verified
                Response.ok(mapOf("result" to verified))
            }
        },
        // The ID-capture SDK's token; each one checks one captured ID.
        Route("GET", "/age-verification/id/sdk-token") { _ ->
            synchronized(state) {
                val token = UUID.randomUUID().toString()
                verification.sdkTokens += token
                Response.ok(mapOf("token" to token))
            }
        },
        Route("POST", "/age-verification/id/verify") { req ->
            val body = req.json().takeIf { it.isJsonObject }?.asJsonObject
            val token = body?.get("token")?.takeIf { !it.isJsonNull }?.asString
            val front = body?.get("documentFront")?.takeIf { !it.isJsonNull }?.asString
            if (front.isNullOrEmpty()) return@Route Response.badRequest("documentFront is required")
            synchronized(state) {
                if (!verification.sdkTokens.remove(token)) return@Route Response.badRequest("invalid token")
                val verified = state.customer.isOfLegalAge()
                verification.results[state.customer.id] = verified
                Response.ok(mapOf("verified" to verified))
            }
        },
    )
}
