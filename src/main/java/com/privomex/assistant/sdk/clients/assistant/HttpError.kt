package com.privomex.assistant.sdk.clients.assistant

import java.io.IOException

/** The assistant's backend answered with an error status. */
class HttpError(val responseCode: Int, message: String) : IOException("HTTP $responseCode: $message")
