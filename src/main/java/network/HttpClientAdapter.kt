package network

import analytics.SchemaPayload

/**
 * Sends a payload to the analytics collector; a failed send throws.
 */
interface HttpClientAdapter {
    suspend fun send(payload: SchemaPayload)
}
