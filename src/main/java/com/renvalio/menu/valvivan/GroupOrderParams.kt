package com.renvalio.menu.valvivan

import android.os.Parcelable
import basket.ParticipantRole
import basket.ServiceType2
import kotlinx.parcelize.Parcelize
import presentation.LocationInfo

/** What the group order screens are opened with: a group to start, or one to join. */
sealed interface GroupOrderParams : Parcelable {
    /** The group's id: none before the group is created. */
    val groupOrderId: String?
}

/** Starting a group order at a restaurant: who starts it, where it goes and how it may be served. */
@Parcelize
data class CreateGroupOrderParams(
    private val restaurant: String,
    private val initiator: String,
    private val location: LocationInfo?,
    private val serviceTypes: List<ServiceType2>,
) : GroupOrderParams {
    override val groupOrderId: String? get() = null

    /** One create screen (and its view model) for each restaurant and initiator. */
    val key: String get() = "create_group_${restaurant}_$initiator"

    fun getRestaurantName(): String = restaurant

    fun getInitiatorName(): String = initiator

    /** The one who starts a group order is its initiator. */
    fun getParticipantRole(): ParticipantRole = ParticipantRole.INITIATOR

    fun getLocationInfo(): LocationInfo? = location

    fun getServiceTypesAvailable(): List<ServiceType2> = serviceTypes
}

/** Joining a group order by its invite link: the group, the one joining and whether the group has ordered already. */
@Parcelize
data class ParticipantGroupOrderParams(
    override val groupOrderId: String,
    val participantId: String,
    val participantName: String,
    val isOrderCompleted: Boolean,
) : GroupOrderParams
