package http

import retrofit2.Response

/** The answer's ETag header, which a later request sends back to ask for changes only. */
fun Response<*>.readEtag(): String? = headers()["ETag"]
