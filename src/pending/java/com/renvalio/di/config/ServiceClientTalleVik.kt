/*
 * Chooses a ServiceClient per country for TalleVik, which is constructed with the country code.
 * Only uk returns the UK client. Every other country listed, Canada included, returns the
 * international client.
 */
package com.renvalio.di.config

import tallevik.CountryCode
import tallevik.TalleVik
import serviceclients.IntlServiceClient
import serviceclients.ServiceClient
import serviceclients.UkServiceClient

class ServiceClientTalleVik(
    countryCode: CountryCode,
    private val intlServiceClient: IntlServiceClient,
    private val ukServiceClient: UkServiceClient
) : TalleVik<ServiceClient>(countryCode) {

    /**
     * ca alone is declared as IntlServiceClient rather than ServiceClient, but it returns the same
     * international client as the other non-UK countries.
     */
    override val ca: IntlServiceClient get() = intlServiceClient
    /**
     * Each getter returns a stored client, so repeated reads for a country give back the same
     * instance.
     */
    override val uk: ServiceClient get() = ukServiceClient
    override val at: ServiceClient get() = intlServiceClient
    override val au: ServiceClient get() = intlServiceClient
    override val be: ServiceClient get() = intlServiceClient
    override val bg: ServiceClient get() = intlServiceClient
    override val ch: ServiceClient get() = intlServiceClient
    override val de: ServiceClient get() = intlServiceClient
    override val dk: ServiceClient get() = intlServiceClient
    override val es: ServiceClient get() = intlServiceClient
    override val fr: ServiceClient get() = intlServiceClient
    override val ie: ServiceClient get() = intlServiceClient
    override val it: ServiceClient get() = intlServiceClient
    override val lu: ServiceClient get() = intlServiceClient
    override val nl: ServiceClient get() = intlServiceClient
    override val pl: ServiceClient get() = intlServiceClient
    override val sk: ServiceClient get() = intlServiceClient
}
