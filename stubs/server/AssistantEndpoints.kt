// The assistant's backend: POST /assistant/assist answers a chat message from the
// seeded restaurants and menus whose names and cuisines match its words; GET
// /assistant/realtime/chat/realtime is the realtime call's websocket (RFC 6455, text frames of JSON
// events). The JDK server has no websocket upgrade of its own, so that exchange's connection is taken
// over once its request line and headers are read.
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

val assistantEndpoints = Endpoints { state ->
    listOf(
        Route("POST", "/assistant/assist") { req ->
            val body = req.json() as? JsonObject ?: return@Route Response.badRequest("a JSON body is required")
            val message = body.get("message")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
            if (message.isEmpty()) return@Route Response.badRequest("message is required")
            val location = body.get("location")?.takeIf { it.isJsonObject }?.asJsonObject?.let { it.get("lat").asDouble to it.get("lng").asDouble }
            Response.ok(AssistantReplies(state, location).answer(message))
        },
    )
}

/** The replies to one message, for a user at [location] (latitude, longitude) when it is known. */
private class AssistantReplies(state: ServerState, private val location: Pair<Double, Double>?) {
    /** The restaurants that deliver to the user (all of them when the location is unknown). */
    private val restaurants = state.restaurants.filter { r ->
        location == null || distanceKm(location, r.address.latitude to r.address.longitude) <= r.deliveryRadiusKm
    }

    fun answer(message: String): List<Map<String, Any?>> {
        val words = message.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length >= 3 }.toSet()
        if (message.lowercase().trim('!', '.', ' ') in GREETINGS) {
            return listOf(reply("Message", "text" to "Hi! Tell me what you fancy and I'll find it nearby.", "suggestedActions" to cuisineActions()))
        }
        val itemMatches = restaurants.map { r ->
            r to r.categories.flatMap { it.items }.filter { item -> words.any { it in item.name.lowercase() } }
        }.filter { it.second.isNotEmpty() }
        if (itemMatches.isNotEmpty()) {
            val (restaurant, items) = itemMatches.sortedWith(
                compareByDescending<Pair<SeedRestaurant, List<SeedItem>>> { it.first.open }
                    .thenByDescending { it.second.size }.thenByDescending { it.first.rating },
            ).first()
            val others = itemMatches.map { it.first }.filter { it.id != restaurant.id }
            return listOf(
                reply(
                    "MenuAgentResponse",
                    "text" to "I found ${items.size} ${if (items.size == 1) "dish" else "dishes"} at ${restaurant.name}.",
                    "retailer" to retailer(restaurant),
                    "items" to items.map { mapOf("id" to it.id, "name" to it.name, "description" to it.description, "price" to it.price) },
                    "suggestedActions" to others.map { mapOf("label" to it.name, "message" to "$message at ${it.name}") },
                ),
            )
        }
        val retailers = restaurants.filter { r ->
            words.any { w -> w in r.name.lowercase() || r.cuisines.any { it.startsWith(w) || w.startsWith(it) } }
        }.sortedWith(compareByDescending<SeedRestaurant> { it.open }.thenByDescending { it.rating })
        if (retailers.isNotEmpty()) {
            return listOf(
                reply(
                    "RetailerSearchResponse",
                    "text" to "${retailers.size} ${if (retailers.size == 1) "restaurant matches" else "restaurants match"} \"$message\".",
                    "retailers" to retailers.map(::retailer),
                    "suggestedActions" to retailers.filter { it.open }.map { mapOf("label" to "Menu of ${it.name}", "message" to "What does ${it.name} have?") },
                ),
            )
        }
        return listOf(reply("Message", "text" to "I couldn't find anything for \"$message\". Try one of these:", "suggestedActions" to cuisineActions()))
    }

    private fun cuisineActions() = restaurants.filter { it.open }.flatMap { it.cuisines }.distinct()
        .map { mapOf("label" to it.replaceFirstChar(Char::uppercase), "message" to "Show me $it restaurants") }

    private fun retailer(r: SeedRestaurant) = mapOf(
        "id" to r.id, "name" to r.name, "cuisines" to r.cuisines.map { mapOf("name" to it) }, "rating" to r.rating, "ratingCount" to r.ratingCount,
        "deliveryFee" to r.deliveryFee, "deliveryEtaMinutes" to r.deliveryMinutes, "isOpen" to r.open,
        "suburb" to r.address.city, "postCode" to r.address.postcode,
    )

    private fun reply(type: String, vararg fields: Pair<String, Any?>): Map<String, Any?> =
        mapOf("type" to type, "messageId" to UUID.randomUUID().toString()) + fields

    private fun distanceKm(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val (lat1, lng1) = Math.toRadians(a.first) to Math.toRadians(a.second)
        val (lat2, lng2) = Math.toRadians(b.first) to Math.toRadians(b.second)
        val h = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lng2 - lng1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    private companion object {
        val GREETINGS = setOf("hello", "hi", "hallo", "bonjour", "hola", "ciao", "hej", "cześć")
    }
}

const val ASSISTANT_REALTIME_PATH = "/assistant/realtime/chat/realtime"

/**
 * Serves one call: "session.create" is answered with "session.created" (a chat id and the avatar's
 * colours, from the tenant), and each full second of microphone audio ("input_audio_buffer.append")
 * with "input_audio_buffer.committed", a transcript of what was heard and that audio played back.
 */
fun serveAssistantRealtimeCall(exchange: HttpExchange) {
    val key = exchange.requestHeaders.getFirst("Sec-WebSocket-Key")
    // Only the Upgrade header and the key are checked here, whereas RFC 6455 also has the server
    // require a Connection header that contains Upgrade and a Sec-WebSocket-Version of 13.
    if (!"websocket".equals(exchange.requestHeaders.getFirst("Upgrade"), ignoreCase = true) || key == null) {
        exchange.sendResponseHeaders(426, -1)
        exchange.close()
        return
    }
    val (input, output) = rawStreams(exchange)
    val accept = Base64.getEncoder().encodeToString(
        MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
    )
    output.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
    output.flush()
    val socket = WebSocketFrames(DataInputStream(input), output)
    val call = RealtimeCall(socket)
    try {
        while (true) {
            val message = socket.readText() ?: break
            call.receive(JsonParser.parseString(message).asJsonObject)
        }
    } catch (e: java.io.IOException) {
        // The client went away.
    } finally {
        exchange.close()
    }
}

private class RealtimeCall(private val socket: WebSocketFrames) {
    private val heard = java.io.ByteArrayOutputStream()
    private var items = 0

    fun receive(event: JsonObject) {
        when (event.get("type")?.asString) {
            "session.create" -> {
                val tenant = event.get("tenant")?.asString.orEmpty()
                val hue = (tenant.hashCode() and 0xFFFFFF).toLong()
                socket.sendText(
                    ServerState.gson.toJson(
                        mapOf(
                            "type" to "session.created",
                            "chatId" to UUID.randomUUID().toString(),
                            "gradStart" to (0xFF000000 or hue),
                            "gradMid" to (0xFF000000 or ((hue shl 8) and 0xFFFFFF) or (hue shr 16)),
                            "gradEnd" to (0xFF000000 or ((hue shl 16) and 0xFFFFFF) or (hue shr 8)),
                        )
                    )
                )
            }
            "input_audio_buffer.append" -> {
                heard.write(Base64.getDecoder().decode(event.get("audio").asString))
                if (heard.size() >= SECOND_OF_AUDIO) reply()
            }
        }
    }

    /** One second of the caller's audio becomes a user message, and the assistant answers with it. */
    private fun reply() {
        val audio = heard.toByteArray()
        heard.reset()
        val itemId = "item_${++items}"
        socket.sendText("""{"type":"input_audio_buffer.committed"}""")
        socket.sendText(
            ServerState.gson.toJson(
                mapOf("type" to "response.audio_transcript.delta", "delta" to "I heard ${audio.size * 1000 / SECOND_OF_AUDIO} ms of audio.")
            )
        )
        socket.sendText(
            ServerState.gson.toJson(
                mapOf("type" to "response.audio.delta", "item_id" to itemId, "content_index" to 0, "delta" to Base64.getEncoder().encodeToString(audio))
            )
        )
        socket.sendText("""{"type":"response.audio.done"}""")
        socket.sendText("""{"type":"response.audio_transcript.done"}""")
    }

    private companion object {
        /** 24 kHz mono 16-bit PCM. */
        const val SECOND_OF_AUDIO = 48_000
    }
}

/** Reads the client's (masked) frames and writes the server's (unmasked) ones. */
private class WebSocketFrames(private val input: DataInputStream, private val output: OutputStream) {

    /** The next text message (fragments joined), answering pings; null once the client closes. */
    fun readText(): String? {
        val message = java.io.ByteArrayOutputStream()
        while (true) {
            val first = input.readUnsignedByte()
            val second = input.readUnsignedByte()
            val opcode = first and 0x0F
            val length = when (val short = second and 0x7F) {
                126 -> input.readUnsignedShort().toLong()
                127 -> input.readLong()
                else -> short.toLong()
            }
            // An unmasked client frame is read as it is here, whereas RFC 6455 has the server
            // close the connection on any client frame that is not masked.
            val mask = if (second and 0x80 != 0) ByteArray(4).also { input.readFully(it) } else null
            val payload = ByteArray(length.toInt()).also { input.readFully(it) }
            if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
            when (opcode) {
                0x8 -> {
                    send(0x8, payload)
                    return null
                }
                0x9 -> send(0xA, payload)
                // Binary frames (opcode 0x2) are joined into the same message and decoded as UTF-8
                // text here, whereas RFC 6455 keeps binary and text messages apart.
                0x0, 0x1, 0x2 -> {
                    message.write(payload)
                    if (first and 0x80 != 0) return message.toString(Charsets.UTF_8.name())
                }
            }
        }
    }

    fun sendText(text: String) = send(0x1, text.toByteArray())

    @Synchronized
    private fun send(opcode: Int, payload: ByteArray) {
        output.write(0x80 or opcode)
        when {
            payload.size < 126 -> output.write(payload.size)
            payload.size < 65_536 -> {
                output.write(126)
                output.write(payload.size shr 8)
                output.write(payload.size and 0xFF)
            }
            else -> {
                output.write(127)
                for (shift in 56 downTo 0 step 8) output.write((payload.size.toLong() shr shift).toInt() and 0xFF)
            }
        }
        output.write(payload)
        output.flush()
    }
}

/**
 * The connection's own streams under the exchange (the JDK keeps them in fields of its exchange
 * classes, which its module doesn't open): read through sun.misc.Unsafe.
 */
private fun rawStreams(exchange: HttpExchange): Pair<InputStream, OutputStream> {
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    fun read(target: Any, name: String): Any = unsafe.getObject(target, unsafe.objectFieldOffset(target.javaClass.getDeclaredField(name)))
    val impl = read(exchange, "impl")
    return read(impl, "ris") as InputStream to read(impl, "ros") as OutputStream
}
