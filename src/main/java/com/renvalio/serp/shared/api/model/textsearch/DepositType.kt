/*
 * Two-value deposit kind whose wire form is handled by DepositTypeSerializer.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable
import serializers.DepositTypeSerializer

@Serializable(with = DepositTypeSerializer::class)
enum class DepositType {
    EXCLUSIVE,
    NONE
}
