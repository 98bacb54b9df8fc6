/*
 * Finds the service type whose raw value matches ignoring case, and throws
 * IllegalArgumentException for null or unmatched input.
 */
package app.basket.mapper

import basket.ServiceType2

class ServiceTypeParser {
    fun parseServiceType(serviceType: String?): ServiceType2 {
        return ServiceType2.values().find { it.rawValue.equals(serviceType, true) }
            ?: throw IllegalArgumentException("unknown service type $serviceType")
    }
}
