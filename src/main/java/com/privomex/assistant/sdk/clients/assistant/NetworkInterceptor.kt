package com.privomex.assistant.sdk.clients.assistant

import okhttp3.Interceptor
import okhttp3.Response

/** A host app's hook on each request to the assistant's backend. */
fun interface NetworkInterceptor {
    fun intercept(chain: Interceptor.Chain): Response
}
