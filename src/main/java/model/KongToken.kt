package model

import com.google.gson.annotations.SerializedName

/** The token endpoint's answer. */
data class KongToken(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("id_token") val idToken: String?,
    @SerializedName("error") val error: String? = null,
    @SerializedName("error_description") val errorDescription: String? = null,
    @SerializedName("otp_token") val otpToken: String? = null,
    @SerializedName("otp_target") val otpTarget: String? = null,
)
