package serialization

import kotlinx.serialization.json.Json

/** The app's JSON reader for server answers: fields it doesn't know are skipped. */
val AppJson: Json = Json { ignoreUnknownKeys = true }
