/*
 * Converts a nullable API token response into a KongToken, giving null unless every needed field
 * is present.
 */
package token.mapper

import token.api.ApiKongTokenResponse
import token.model.KongToken

class KongTokenMapper {

    /**
     * A null response yields null through the safe call, and each return null inside let leaves
     * map itself, since let is inline.
     */
    fun map(apiKongTokenResponse: ApiKongTokenResponse?): KongToken? =
        apiKongTokenResponse?.let {
            // Blank counts as missing: an access token of only spaces gives null, as do a null
            // expiresIn and a null or blank refresh token.
            if (it.accessToken.isNullOrBlank()) return null
            if (it.expiresIn == null) return null
            if (it.refreshToken.isNullOrBlank()) return null
            KongToken(
                accessToken = it.accessToken,
                expiresIn = it.expiresIn,
                refreshToken = it.refreshToken
            )
        }
}
