/*
 * Reads the current MenuQuery once, parses the string into a ServiceType2 and, for delivery or
 * collection, writes back a copy with the matching required hint. When no query is present, those
 * two branches write null.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket.MenuQuery
import app.basket.mapper.ServiceTypeParser
import basket.ServiceType2
import basket.ServiceTypeHint

/**
 * Updates the service type requirement hint on the menu query based on
 * the given service type string.
 */
internal class ServiceTypeRequirementUpdater(
    private val serviceTypeMapper: ServiceTypeParser
) {

    fun updateServiceType(
        serviceType: String,
        result: MutableLiveData<MenuQuery>
    ) {
        val query = result.value

        when (serviceTypeMapper.parseServiceType(serviceType)) {
            ServiceType2.DELIVERY -> result.value =
                query?.copy(serviceTypeHint = ServiceTypeHint.REQUIRE_DELIVERY)

            ServiceType2.COLLECTION -> result.value =
                query?.copy(serviceTypeHint = ServiceTypeHint.REQUIRE_COLLECTION)

            // Dine-in writes nothing, so the existing query and its hint stay as they were.
            ServiceType2.DINE_IN -> Unit
        }
    }
}
