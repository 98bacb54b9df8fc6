/*
 * Energy unit whose value holds a short label; its wire form is handled by EnergyUnitSerializer.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable
import serializers.EnergyUnitSerializer

@Serializable(with = EnergyUnitSerializer::class)
enum class EnergyUnit(val value: String) {
    CALORIE("kcal"),
    JOULE("kJ"),
    NONE("none");
}
