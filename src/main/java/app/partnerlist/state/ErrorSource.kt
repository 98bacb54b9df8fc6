/*
 * Classifies where an error came from: network, server or anything else.
 */
package app.partnerlist.state

enum class ErrorSource {
    NETWORK, SERVER, OTHER
}
