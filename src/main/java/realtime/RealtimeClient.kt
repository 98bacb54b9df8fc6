/*
 * Opens a WebSocket chat session at the host's /chat/realtime path, adding auth and analytics
 * headers to the upgrade request. Inside the session, one coroutine turns each event from the
 * connection's events flow into a JSON text frame. A second coroutine calls onConnected after a
 * short pause. The main body joins incoming text fragments into whole messages, decodes each as an
 * RtaServerEvent, and passes it to the connection and then to onServerEvent. Encoding and decoding
 * both use the shared Json instance from getJson.
 */
package realtime

import com.privomex.assistant.sdk.clients.realtime.model.events.server.RtaServerEvent
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class RealtimeClient(
    private val client: HttpClient,
    private val host: String
) {
    /**
     * The Personalise header is sent only when personalise is true, and the session-id header is
     * left out when analyticalSessionId is null. Consent is always sent, as the text "true" or
     * "false".
     */
    private fun configureHeaders(
        authToken: String,
        personalise: Boolean,
        hasUserConsent: Boolean,
        userAnalyticsId: String,
        installId: String,
        analyticalSessionId: String?,
        req: HttpRequestBuilder
    ) {
        req.headers.append("Authorization", "Bearer $authToken")
        if (personalise) {
            req.headers.append("Personalise", "true")
        }

        req.headers.append(
            "x-je-user-consent",
            hasUserConsent.toString()
        )

        req.headers.append(
            "x-je-ua-id",
            userAnalyticsId
        )

        req.headers.append(
            "x-je-install-id",
            installId
        )

        analyticalSessionId?.let {
            req.headers.append(
                "x-jet-analytical-session-id",
                analyticalSessionId
            )
        }
    }

    /**
     * Suspends while the session runs: reading stops only when the incoming channel ends or a read
     * throws.
     */
    suspend fun connect(
        authToken: String,
        hasUserConsent: Boolean,
        userAnalyticsId: String,
        analyticalSessionId: String?,
        installId: String,
        personalise: Boolean,
        connection: RtaRealtimeServerConnection,
        onConnected: suspend () -> Unit,
        onServerEvent: (RtaServerEvent) -> Unit
    ) {
        client.webSocket(
            urlString = "$host/chat/realtime",
            request = {
                configureHeaders(
                    req = this,
                    authToken = authToken,
                    personalise = personalise,
                    hasUserConsent = hasUserConsent,
                    userAnalyticsId = userAnalyticsId,
                    analyticalSessionId = analyticalSessionId,
                    installId = installId,
                )
            }
        ) {
            // Forward client events to the server as text frames
            launch {
                try {
                    // A failure to encode or send an event is logged and rethrown, which ends
                    // event forwarding; the event is not retried.
                    connection.events.collect { event ->
                        try {
                            val data = getJson().encodeToString(event)
                            send(
                                frame = Frame.Text(
                                    text = data
                                )
                            )
                        } catch (e: Exception) {
                            println("Error processing message: ${e.message}")
                            throw e
                        }
                    }
                } catch (e: Exception) {
                    println("Error in messageFlow: ${e.stackTraceToString()}")
                    throw e
                }
            }

            launch {
                // onConnected runs on its own coroutine 200 ms after the session opens, so frame
                // reading starts without waiting for it, and a server message may arrive before it
                // runs.
                delay(200)
                onConnected()
            }

            // Read text frames from the WebSocket, joining fragments until the final frame
            try {
                // The buffer lives across frames. For example, a text frame holding "{\"ty" with
                // fin false, then one holding "pe\":...}" with fin true, are joined and decoded
                // once as a single message. Frames that are not text are skipped and leave the
                // buffer unchanged.
                val frameBuffer = StringBuilder()
                incoming
                    .consumeAsFlow()
                    .collect { frame ->
                        if (frame is Frame.Text) {
                            frameBuffer.append(frame.readText())
                            if (frame.fin) {
                                val receivedMessage = frameBuffer.toString()
                                frameBuffer.clear() // Clear the buffer for the next message

                                println("📥 Received full message (${receivedMessage.length} chars)")

                                try {
                                    // Decode the received message using the shared Json configuration.
                                    val decodedMessage =
                                        getJson()
                                            .decodeFromString<RtaServerEvent>(receivedMessage)

                                    // The connection sees each event before onServerEvent does. A
                                    // decode failure, or an exception from either call, is caught
                                    // below: that message is logged and dropped, and reading
                                    // continues.
                                    connection.processServerEvent(decodedMessage)
                                    onServerEvent(decodedMessage)
                                } catch (e: Exception) {
                                    println("❌ Error decoding JSON: $receivedMessage\n${e.stackTraceToString()}")
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                // Read failures are logged and rethrown.
                println("Error in oai server frames: ${e.stackTraceToString()}")
                throw e
            }
        }
    }
}
