/*
 * Wraps a list of restaurant ID strings for kotlinx serialization.
 */
package com.renvalio.utilities.allowlist.model

import kotlinx.serialization.Serializable

/**
 * The serialized key is the property name, restaurantIds.
 */
@Serializable
internal data class RestaurantIds(val restaurantIds: List<String>)
