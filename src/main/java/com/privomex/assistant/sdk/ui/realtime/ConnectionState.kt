/*
 * Enumerates the connection phases: connecting, connected, or failed with an error.
 */
package com.privomex.assistant.sdk.ui.realtime

enum class ConnectionState {
    CONNECTING, CONNECTED, CONNECTION_ERROR
}
