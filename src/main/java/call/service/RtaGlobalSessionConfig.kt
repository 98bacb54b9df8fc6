package call.service

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.WebSockets

/**
 * The HTTP client that every realtime call's websocket session runs on: ktor with its websocket
 * plugin, on the engine found on the class path (OkHttp).
 */
internal val rtaGlobalSessionConfig: HttpClient by lazy {
    HttpClient {
        install(WebSockets)
    }
}
