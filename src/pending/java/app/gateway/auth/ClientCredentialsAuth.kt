/*
 * Gateway credentials for a client-credentials grant: an HTTP Basic authorization made from the
 * configured client ID, plus fixed grant_type and scope headers. Both values are set when the
 * object is constructed.
 */
package app.gateway.auth

import android.util.Base64
import app.brand.AppConfiguration

internal class ClientCredentialsAuth(dynamicConfig: AppConfiguration) : SmartGatewayAuth {

    /**
     * Computed once at construction, so a missing client ID makes the constructor throw.
     */
    override val authorization = buildBasicAuthorization(dynamicConfig.kongClientId)

    override val headers: HashMap<String, String> = hashMapOf(
        "grant_type" to "client_credentials",
        "scope" to "consumer_apis"
    )

    /**
     * Encodes the ID with NO_WRAP so no line breaks end up in the header; for example, "abc" gives
     * "Basic YWJj". A null ID throws IllegalStateException.
     */
    private fun buildBasicAuthorization(kongClientId: String?): String {
        val encodedClient =
            kongClientId?.toByteArray()?.let {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
                ?: throw IllegalStateException("Kong Client ID is required for SmartGateway connection (check your AndroidManifest.xml")
        return "Basic $encodedClient"
    }
}
