/*
 * Carries a realtime call's arguments as a Parcelable, so they can travel in an Intent extra to
 * the call service. The values are built once by of from CallStartParams and read back through
 * plain accessor functions. The basket travels as JSON text and the call screen's Intent as a
 * parcelable field, and both are turned back into objects when read.
 */
package call.service

import android.content.Intent
import android.os.Parcelable
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.status.ClientBasketInfo
import kotlinx.parcelize.Parcelize
import realtime.getJson

/**
 * What [RtaCallService] starts a call with (its BEGIN_CALL_ARGS extra): the realtime server, the
 * caller's token and consents, where they are and their basket, and the screen to return to.
 */
@Parcelize
class BeginCallArgs(
    private val realtimeUrl: String,
    private val authToken: String,
    private val hasUserConsent: Boolean,
    private val userAnalyticsId: String,
    private val analyticalSessionId: String?,
    private val installId: String,
    private val personalise: Boolean,
    private val tenant: String,
    private val postcode: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val locale: String,
    private val basketInfoJson: String?,
    private val timeZoneId: String,
    private val voice: Voice?,
    private val intent: Intent,
) : Parcelable {
    /**
     * The fields stay private and are read only through these functions, so basketInfo and intent
     * can return rebuilt values rather than the stored ones.
     */
    fun realtimeUrl(): String = realtimeUrl
    fun authToken(): String = authToken
    fun hasUserConsent(): Boolean = hasUserConsent
    fun userAnalyticsId(): String = userAnalyticsId
    fun analyticalSessionId(): String? = analyticalSessionId
    fun installId(): String = installId
    fun personalise(): Boolean = personalise
    fun tenant(): String = tenant
    fun postcode(): String? = postcode
    fun latitude(): Double? = latitude
    fun longitude(): Double? = longitude
    fun locale(): String = locale
    /**
     * Decodes the stored JSON with the same serializer that of used to encode it, on every call.
     * Null stored text gives null, and text that does not match ClientBasketInfo makes the decoder
     * throw.
     */
    fun basketInfo(): ClientBasketInfo? = basketInfoJson?.let { getJson().decodeFromString(ClientBasketInfo.serializer(), it) }
    fun timeZoneId(): String = timeZoneId
    fun voice(): Voice? = voice

    /** The call screen's intent, a new copy each time. */
    fun intent(): Intent = Intent(intent)

    /**
     * Besides trimming the slash, of replaces a null userAnalyticsId or installationId with an
     * empty string. It maps lang to locale and deviceTimeZone to timeZoneId, and it drops
     * instructions, which BeginCallArgs does not carry.
     */
    companion object {
        /** The realtime client adds its own path to [CallStartParams.realtimeApiUrl], so a trailing slash goes. */
        fun of(params: CallStartParams): BeginCallArgs = BeginCallArgs(
            realtimeUrl = params.realtimeApiUrl.trimEnd('/'),
            authToken = params.authToken,
            hasUserConsent = params.hasConsentedToShareData,
            userAnalyticsId = params.userAnalyticsId.orEmpty(),
            analyticalSessionId = params.analyticalSessionId,
            installId = params.installationId.orEmpty(),
            personalise = params.personalise,
            tenant = params.tenant,
            postcode = params.postcode,
            latitude = params.latitude,
            longitude = params.longitude,
            locale = params.lang,
            basketInfoJson = params.basketInfo?.let { getJson().encodeToString(ClientBasketInfo.serializer(), it) },
            timeZoneId = params.deviceTimeZone,
            voice = params.voice,
            intent = params.callScreenIntent,
        )
    }
}
