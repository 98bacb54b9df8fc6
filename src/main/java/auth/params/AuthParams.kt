package auth.params

import android.util.Base64
import app.brand.CountryCode
import device.id.toLowerCaseName
import java.security.MessageDigest

/** The client's Basic credentials for the token endpoint. */
fun buildAuthorization(clientId: String, secret: String): String =
    "Basic " + Base64.encodeToString("$clientId:$secret".toByteArray(), Base64.NO_WRAP)

fun buildGuestSubjectToken(id: String, key: String): String = "$id:$key"

fun buildRegisteredSubjectToken(id: String, key: String, userId: String): String = "$id:$key:$userId"

/** The proof key of a passwordless code: the SHA-256 of the code and the app's id, base64url. */
fun buildProofKey(code: String, applicationId: String): String =
    Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest("$code$applicationId".toByteArray()), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

fun buildProofKeyMethod(method: String): String = method.uppercase()

object ClientRequestFactory {
    /** The acr_values of a token request: tenant, app, version, installation and device. */
    fun buildAcrValues(countryCode: CountryCode, appName: String, appVersion: String, installationId: String, ravelinDeviceId: String?): String =
        listOfNotNull(
            "tenant:${countryCode.toLowerCaseName()}",
            "app:$appName",
            "app_version:$appVersion",
            "installation_id:$installationId",
            ravelinDeviceId?.let { "device_id:$it" },
        ).joinToString(" ")
}
