package com.renvalio.help.livechat.network

import retrofit2.http.GET

/** The consumer help service's live chat. */
interface LivechatConsumerApi {
    /** The chat's channel and whether agents are online to take it over from the bot. */
    @GET("help/livechat/configuration")
    suspend fun configuration(): LivechatConfiguration
}

data class LivechatConfiguration(val channelKey: String?, val agentsAvailable: Boolean)
