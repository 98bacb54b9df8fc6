package server

/**
 * The account and settings endpoints: the customer's notification preferences, read and changed
 * one switch at a time.
 */
val accountEndpoints = Endpoints { state ->
    fun preferences() = mapOf(
        "preferences" to state.customer.notificationPreferences.map { (type, subscribed) ->
            mapOf("type" to type, "subscribed" to subscribed)
        },
    )
    listOf(
        // A signed-in customer (a bearer token) deletes their account; a deleted one is gone.
        Route("DELETE", "/consumer/account") { req ->
            when {
                req.headers["authorization"]?.startsWith("Bearer ") != true -> Response(401, mapOf("error" to "not signed in"))
                state.customer.deleted -> Response.notFound("no account")
                else -> {
                    state.customer.deleted = true
                    Response.noContent()
                }
            }
        },
        Route("GET", "/consumer/notification-preferences") { Response.ok(preferences()) },
        Route("PUT", "/consumer/notification-preferences/{type}") { req ->
            val type = req.path("type")
            val subscribed = req.json().takeIf { it.isJsonObject }?.asJsonObject?.get("subscribed")
            when {
                type !in state.customer.notificationPreferences -> Response.notFound("no preference $type")
                subscribed == null || !subscribed.isJsonPrimitive -> Response.badRequest("subscribed is required")
                else -> {
                    state.customer.notificationPreferences[type] = subscribed.asBoolean
                    Response.ok(preferences())
                }
            }
        },
    )
}
