/*
 * Supplies a service-information JSON file name for each country property, built from a fixed
 * prefix plus a language and region tag. The country code goes to CountryConfiguration, and
 * ApplicationVersionRepository reads the chosen name through get().
 */
package versionstatus.repository

import app.brand.CountryCode
import app.brand.CountryConfiguration

class ServiceInformationFileNames(countryCode: CountryCode) : CountryConfiguration<String>(
    countryCode = countryCode
) {
    override val au: String = "service-information-en_AU.json"
    override val nl: String = "service-information-nl_NL.json"
    override val ch: String = "service-information-de_CH.json"
    override val sk: String = "service-information-sk_SK.json"
    override val pl: String = "service-information-pl_PL.json"
    /**
     * Luxembourg uses the lb language tag, not de or fr.
     */
    override val lu: String = "service-information-lb_LU.json"
    /**
     * Belgium is tied to Dutch here, so its file is nl_BE.
     */
    override val be: String = "service-information-nl_BE.json"
    override val at: String = "service-information-de_AT.json"
    override val ca: String = "service-information-en_CA.json"
    override val ie: String = "service-information-en_IE.json"
    override val de: String = "service-information-de_DE.json"
    /**
     * The property is named uk but the region tag in the file name is GB.
     */
    override val uk: String = "service-information-en_GB.json"
    override val es: String = "service-information-es_ES.json"
    override val dk: String = "service-information-da_DK.json"
    override val it: String = "service-information-it_IT.json"
    override val bg: String = "service-information-bg_BG.json"
}
