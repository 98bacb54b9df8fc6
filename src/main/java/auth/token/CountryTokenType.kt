/*
 * Maps each country to an OAuth subject token type string, with one override per country code
 * declared by CountryConfiguration. TokenRequest reads it through get() when it builds a
 * registered anonymous token exchange. The chosen string becomes that request's subject_token_type
 * and also its authType.
 */
package auth.token

import app.brand.CountryCode
import app.brand.CountryConfiguration

class CountryTokenType(country: CountryCode) : CountryConfiguration<String>(country) {
    override val at: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val au: String
        get() = ""
    override val be: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val bg: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val ca: String
        get() = todoCa(uk)
    override val ch: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val de: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val dk: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val es: String
        get() = ""
    override val ie: String
        get() = ""
    override val it: String
        get() = ""
    override val lu: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val nl: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val pl: String
        get() = "urn:ietf:params:oauth:token-type:tkwy_registered"
    override val sk: String
        get() = "urn:ietf:params:oauth:token-type:bistro_app"
    override val uk: String
        get() = ""
}
