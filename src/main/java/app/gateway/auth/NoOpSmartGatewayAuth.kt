/*
 * Placeholder gateway auth: a fixed NOOP authorization and a new empty header map on every read.
 */
package app.gateway.auth

internal class NoOpSmartGatewayAuth : SmartGatewayAuth {

    override val headers: HashMap<String, String>
        get() = HashMap()

    override val authorization: String = "NOOP"
}
