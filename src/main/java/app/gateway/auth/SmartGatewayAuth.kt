/*
 * Gateway auth contract: an authorization value plus extra request headers in a mutable map.
 */
package app.gateway.auth

interface SmartGatewayAuth {
    val authorization: String
    val headers: HashMap<String, String>
}
